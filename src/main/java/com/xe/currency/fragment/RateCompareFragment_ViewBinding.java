/*
 * Binds a RateCompareFragment to its inflated layout with Butterknife: the constructor looks up
 * each view by resource id, writes it into a fragment field, and attaches click listeners that
 * call back into the fragment. It then reads colors, dimensions and strings from the view's
 * Context into further fragment fields. All lookups happen once, in the constructor, so the source
 * view must already contain every required id; the fragment's fields hold these values once the
 * constructor returns.
 */
package com.xe.currency.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xe.currencypro.R;

public class RateCompareFragment_ViewBinding implements Unbinder {
  public RateCompareFragment_ViewBinding(final RateCompareFragment target, View source) {
    // view is reused for each binding that needs both a field and a listener, so each lookup is
    // followed by its setOnClickListener before view is reassigned.
    View view;
    // findRequiredViewAsType fails rather than returning null when the id is missing, putting the
    // quoted description in its error message; the class argument types the found view.
    target.mainContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mainContent'", ConstraintLayout.class);
    // The error layout is stored as a plain View and made clickable as a whole, so tapping
    // anywhere on it retries the historic rate request.
    view = Utils.findRequiredView(source, R.id.connection_error_layout, "field 'errorContent' and method 'retryHistoricRateRequest'");
    target.errorContent = view;
    // DebouncingOnClickListener filters rapid repeated taps, so only the first of a burst reaches
    // the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.retryHistoricRateRequest();
      }
    });
    target.connectionErrorText = Utils.findRequiredViewAsType(source, R.id.connection_error_textview, "field 'connectionErrorText'", TextView.class);
    target.connectionErrorProgressBar = Utils.findRequiredViewAsType(source, R.id.connection_error_progress_bar, "field 'connectionErrorProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.from_button, "field 'fromButton' and method 'currencySelectorButtonClicked'");
    // castView converts the already-found view to Button, while the raw view is kept for the
    // listener below.
    target.fromButton = Utils.castView(view, R.id.from_button, "field 'fromButton'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both currency buttons share one handler and pass the tapped view, so the fragment can
        // tell the from and to buttons apart by v.
        target.currencySelectorButtonClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_button, "field 'toButton' and method 'currencySelectorButtonClicked'");
    target.toButton = Utils.castView(view, R.id.to_button, "field 'toButton'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.currencySelectorButtonClicked(v);
      }
    });
    target.fromAmountText = Utils.findRequiredViewAsType(source, R.id.from_amount, "field 'fromAmountText'", EditText.class);
    target.toAmountText = Utils.findRequiredViewAsType(source, R.id.to_amount, "field 'toAmountText'", EditText.class);
    target.transactionDateText = Utils.findRequiredViewAsType(source, R.id.transaction_date, "field 'transactionDateText'", EditText.class);
    target.yourCostText = Utils.findRequiredViewAsType(source, R.id.your_cost, "field 'yourCostText'", TextView.class);
    target.midmarketRateText = Utils.findRequiredViewAsType(source, R.id.midmarket_rate, "field 'midmarketRateText'", TextView.class);
    target.yourTransactionRateText = Utils.findRequiredViewAsType(source, R.id.your_rate, "field 'yourTransactionRateText'", TextView.class);
    target.closestAvailableTextView = Utils.findRequiredViewAsType(source, R.id.closest_available, "field 'closestAvailableTextView'", TextView.class);
    // The swap image is bound only for its click; no field receives it.
    view = Utils.findRequiredView(source, R.id.inverse_image, "method 'swapCurrenciesButtonClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.swapCurrenciesButtonClicked();
      }
    });
    // Colors, dimensions and strings below are resolved through the source view's own Context.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.colorBlack = ContextCompat.getColor(context, R.color.black);
    target.colorWhite = ContextCompat.getColor(context, R.color.white);
    target.colorCyan = ContextCompat.getColor(context, R.color.cyan);
    // getDimension returns a float in pixels already scaled for the device's display metrics, so
    // these widths need no further conversion.
    target.flagWidth = res.getDimension(R.dimen.flag_medium_width);
    target.editTextSymbolWidth = res.getDimension(R.dimen.symbol_small_width);
    target.amountSymbolWidth = res.getDimension(R.dimen.symbol_large_width);
    target.noRateAvailable = res.getString(R.string.no_rate_available);
    // rateFormatString and costFormatString are format patterns read once here and kept on the
    // fragment for later formatting.
    target.rateFormatString = res.getString(R.string.rate_format);
    target.costFormatString = res.getString(R.string.cost_format);
    target.closestAvailableString = res.getString(R.string.closest_available);
    target.invalidAmountString = res.getString(R.string.no_amounts);
    target.loadingString = res.getString(R.string.loading);
    target.errorLoadingHistoricRates = res.getString(R.string.error_loading_historic_rates);
    target.errorSameCurrencies = res.getString(R.string.same_from_to_currencies);
    target.dateInFutureError = res.getString(R.string.date_in_future);
    target.connectionError = res.getString(R.string.cannot_connect_error);
    target.dismissString = res.getString(R.string.dismiss);
    target.fromCurrencyTitle = res.getString(R.string.from_currency_title);
    target.toCurrencyTitle = res.getString(R.string.to_currency_title);
  }

  @Override
  public void unbind() {}
}
