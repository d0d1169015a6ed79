/*
 * On create, the activity injects its fields, shows the base currency's name from the cached
 * metadata, then observes MetadataViewModel and asks it for the profile asset of that one
 * currency. When a response arrives, the observer either parses it through MetadataProcessor and
 * fills six labelled text views, or shows a no-connection snackbar if the response carries an
 * error. The cached CurrencyMetadata is kept in a field so every text view can have its symbols
 * described. Injection must run before setupProfile, which reads every injected field.
 */
package com.xe.currency.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.xe.android.commons.tmi.model.CurrencyMetadata;
import com.xe.android.commons.tmi.model.ProfileData;
import com.xe.android.commons.tmi.response.MetadataResponse;
import com.xe.currency.XeApplication;
import com.xe.currency.model.MetadataViewModel;
import com.xe.currency.processors.MetadataProcessor;
import com.xe.currency.providers.AnalyticsProvider;
import com.xe.currency.providers.CurrencyListProvider;
import com.xe.currency.providers.MetadataProvider;
import com.xe.currency.support.UiUtils;
import com.xe.currency.viewmodel.factories.DataSourceViewModelFactory;
import com.xe.currencypro.R;
import com.xe.shared.utils.CurrencyTextUtils;
import com.xe.shared.utils.DeviceIdentityUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Profile of the base currency: name, nicknames, unit symbols, and the banknotes and coins in
 * frequent and rare use. The profile is the "profile" metadata asset, fetched through
 * MetadataViewModel.updateMetadata.
 */
public class CurrencyProfileActivity extends AppCompatActivity {
  MetadataProvider metadataProvider;
  AnalyticsProvider analyticsProvider;
  CurrencyListProvider currencyListProvider;
  DataSourceViewModelFactory dataSourceViewModelFactory;
  MetadataProcessor metadataProcessor;
  SharedPreferences sharedPreferences;
  /**
   * Set in setupProfile before the observer is registered, so showText can read it when a response
   * arrives.
   */
  private CurrencyMetadata metadata;
  private Observer<MetadataResponse> profileObserver = new Observer<MetadataResponse>() {
    @Override public void onChanged(MetadataResponse response) {
      // Only the error field decides the branch. On error, the views already shown are left as
      // they are and a snackbar is added.
      if (response.getError() == null) {
        showProfile(metadataProcessor.parseProfileData(response));
      } else {
        UiUtils.showSnackbar(findViewById(R.id.currency_profile_scroll_view), getString(R.string.no_internet), getString(R.string.dismiss));
      }
    }
  };

  /**
   * Writes the label with the value into the view; symbols in it are spoken by their unit names.
   */
  private void showText(int viewId, int labelRes, String value, ProfileData profile) {
    TextView textView = findViewById(viewId);
    textView.setText(getString(labelRes, value));
    CurrencyTextUtils.applyCurrencyAndUnitSymbols(textView, metadata, profile);
  }

  /**
   * Each value is written with the symbol of its unit ("minor" or else primary), on the side that
   * unit puts it. Only the values of the asked frequency (rare or not) are kept.
   */
  private String formatValues(ProfileData profile, List<ProfileData.CurrencyValue> values, boolean rare) {
    List<String> texts = new ArrayList<>();
    if (values != null) {
      for (ProfileData.CurrencyValue value : values) {
        // A missing frequency counts as not rare. The test is a case-insensitive prefix, so both
        // "Rare" and "rarely" count as rare.
        boolean isRare = value.getFrequency() != null && value.getFrequency().toLowerCase(Locale.ROOT).startsWith("rare");
        // Any unit other than exactly "minor", null included, falls back to the primary unit.
        ProfileData.Unit unit = "minor".equals(value.getUnit()) ? profile.getUnitMinor() : profile.getUnitPrimary();
        if (isRare == rare) {
          // A missing unit or symbol gives an empty symbol, so the bare value is shown.
          String symbol = unit != null && unit.getSymbol() != null ? unit.getSymbol() : "";
          // Example: value 5 with a unit whose symbol is "X" gives "X5", or "5X" when that unit
          // puts its symbol on the right.
          texts.add(unit != null && unit.isSymbolOnRight() ? value.getValue() + symbol : symbol + value.getValue());
        }
      }
    }
    // A null or empty list, or one with no values of the asked frequency, gives an empty string,
    // so the label is shown with no values.
    return TextUtils.join(", ", texts);
  }

  private void showProfile(ProfileData profile) {
    List<String> symbols = new ArrayList<>();
    if (profile.getUnitPrimary() != null) symbols.add(profile.getUnitPrimary().getSymbol());
    if (profile.getUnitMinor() != null) symbols.add(profile.getUnitMinor().getSymbol());
    // Null nicknames become an empty list, so the join yields an empty string.
    List<String> nicknames = profile.getNicknames() != null ? profile.getNicknames() : new ArrayList<>();

    showText(R.id.nicknames, R.string.currency_profile_nicknames, TextUtils.join(", ", nicknames), profile);
    showText(R.id.symbols, R.string.currency_profile_symbols, TextUtils.join(", ", symbols), profile);
    // Each list is passed twice, once for each frequency, and the rare test splits it, so every
    // value lands in exactly one of the two rows.
    showText(R.id.frequently_used_banknotes, R.string.currency_profile_frequently_used_banknotes, formatValues(profile, profile.getBanknotesList(), false), profile);
    showText(R.id.rarely_used_banknotes, R.string.currency_profile_rarely_used_banknotes, formatValues(profile, profile.getBanknotesList(), true), profile);
    showText(R.id.frequently_used_coins, R.string.currency_profile_frequently_used_coins, formatValues(profile, profile.getCoinsList(), false), profile);
    showText(R.id.rarely_used_coins, R.string.currency_profile_rarely_used_coins, formatValues(profile, profile.getCoinsList(), true), profile);
  }

  private void setupProfile() {
    analyticsProvider.trackView("CurrencyProfile", null);

    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowHomeEnabled(true);
      getSupportActionBar().setTitle(R.string.currency_profile_title);
    }

    // The base code must have an entry in the metadata map, because the name line reads from that
    // entry directly.
    String currencyCode = currencyListProvider.getBaseCode();
    metadata = metadataProvider.getCurrencyMetadataMap().get(currencyCode);
    TextView name = findViewById(R.id.name);
    name.setText(getString(R.string.currency_profile_name, currencyCode + " - " + DeviceIdentityUtils.getLocalizedValue(metadata.getCurrencyName())));

    // ViewModelProviders scopes the view model to this activity, so it survives configuration
    // changes and a new observer attaches to the same LiveData.
    MetadataViewModel viewModel = ViewModelProviders.of(this, dataSourceViewModelFactory).get(MetadataViewModel.class);
    // Using this activity as the lifecycle owner stops delivery once the activity is destroyed.
    viewModel.getMetadataUpdate().observe(this, profileObserver);
    // Asks for one asset key and one currency, each list wrapped in an ArrayList so the request
    // gets mutable lists.
    viewModel.updateMetadata(metadataProcessor.buildMetadataRequest(
        new ArrayList<>(Collections.singletonList("profile")), new ArrayList<>(Collections.singletonList(currencyCode))));
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_currency_profile);
    setRequestedOrientation(UiUtils.getScreenOrientation(this));
    XeApplication application = (XeApplication) this.getApplication();
    // Must run before setupProfile, which reads every injected field.
    application.getAppComponent().injectCurrencyProfileActivity(this);
    setupProfile();
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // The up button in the action bar closes the screen instead of going to a parent screen.
      case android.R.id.home:
        finish();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }
}
