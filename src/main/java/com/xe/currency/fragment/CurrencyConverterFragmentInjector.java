package com.xe.currency.fragment;

import android.content.SharedPreferences;

import com.xe.currency.processors.MetadataProcessor;
import com.xe.currency.processors.RateProcessor;
import com.xe.currency.providers.AnalyticsProvider;
import com.xe.currency.providers.MetadataProvider;
import com.xe.currency.providers.SettingsProvider;
import com.xe.currency.viewmodel.factories.CurrencyListViewModelFactory;
import com.xe.currency.viewmodel.factories.DataSourceViewModelFactory;
import com.xe.currency.viewmodel.factories.GatewayViewModelFactory;
import com.xe.currency.viewmodel.factories.PreferencesViewModelFactory;

import app.settings.location.UserCountryStore;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects eleven dependencies into a CurrencyConverterFragment. The provider field names do not
 * describe what they hold. Each type and its target field are matched by position.
 */
public final class CurrencyConverterFragmentInjector implements MembersInjector<CurrencyConverterFragment> {
  public CurrencyConverterFragmentInjector(Provider<MetadataProvider> metadataProvider,
      Provider<GatewayViewModelFactory> currencyConverterSource,
      Provider<RateProcessor> conversionSource,
      Provider<MetadataProcessor> amountSource,
      Provider<DataSourceViewModelFactory> transactionSource,
      Provider<UserCountryStore> historicRatesSource,
      Provider<SettingsProvider> settingsProvider,
      Provider<AnalyticsProvider> analyticsProvider,
      Provider<SharedPreferences> sharedPreferences,
      Provider<PreferencesViewModelFactory> conversionRateSource,
      Provider<CurrencyListViewModelFactory> amountFormatSource) {
    this.metadataProvider = metadataProvider;
    this.currencyConverterSource = currencyConverterSource;
    this.conversionSource = conversionSource;
    this.amountSource = amountSource;
    this.transactionSource = transactionSource;
    this.historicRatesSource = historicRatesSource;
    this.settingsProvider = settingsProvider;
    this.analyticsProvider = analyticsProvider;
    this.sharedPreferences = sharedPreferences;
    this.conversionRateSource = conversionRateSource;
    this.amountFormatSource = amountFormatSource;
  }

  @Override
  public void injectMembers(CurrencyConverterFragment instance) {
    // A null target throws before any provider is called, so no field is left half set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Mapping: currencyConverterSource fills ratesViewModelFactory, conversionSource fills
    // rateUpdater, amountSource fills currencyListStore and transactionSource fills
    // rateListViewModelFactory. historicRatesSource fills locationProvider, conversionRateSource
    // fills timerViewModelFactory and amountFormatSource fills currencyViewModelFactory.
    instance.metadataProvider = metadataProvider.get();
    instance.ratesViewModelFactory = currencyConverterSource.get();
    instance.rateUpdater = conversionSource.get();
    instance.currencyListStore = amountSource.get();
    instance.rateListViewModelFactory = transactionSource.get();
    instance.locationProvider = historicRatesSource.get();
    instance.settingsProvider = settingsProvider.get();
    instance.analyticsProvider = analyticsProvider.get();
    instance.prefs = sharedPreferences.get();
    instance.timerViewModelFactory = conversionRateSource.get();
    instance.currencyViewModelFactory = amountFormatSource.get();
  }

  private final Provider<MetadataProvider> metadataProvider;

  private final Provider<GatewayViewModelFactory> currencyConverterSource;

  private final Provider<RateProcessor> conversionSource;

  private final Provider<MetadataProcessor> amountSource;

  private final Provider<DataSourceViewModelFactory> transactionSource;

  private final Provider<UserCountryStore> historicRatesSource;

  private final Provider<SettingsProvider> settingsProvider;

  private final Provider<AnalyticsProvider> analyticsProvider;

  private final Provider<SharedPreferences> sharedPreferences;

  private final Provider<PreferencesViewModelFactory> conversionRateSource;

  private final Provider<CurrencyListViewModelFactory> amountFormatSource;

  /**
   * Arguments must keep the constructor's order. All eleven types differ, so a misplaced argument
   * fails to compile.
   */
  public static MembersInjector<CurrencyConverterFragment> create(
      Provider<MetadataProvider> metadataProvider,
      Provider<GatewayViewModelFactory> currencyConverterSource,
      Provider<RateProcessor> conversionSource, Provider<MetadataProcessor> amountSource,
      Provider<DataSourceViewModelFactory> transactionSource,
      Provider<UserCountryStore> historicRatesSource, Provider<SettingsProvider> settingsProvider,
      Provider<AnalyticsProvider> analyticsProvider, Provider<SharedPreferences> sharedPreferences,
      Provider<PreferencesViewModelFactory> conversionRateSource,
      Provider<CurrencyListViewModelFactory> amountFormatSource) {
    return new CurrencyConverterFragmentInjector(metadataProvider, currencyConverterSource,
        conversionSource, amountSource, transactionSource, historicRatesSource, settingsProvider,
        analyticsProvider, sharedPreferences, conversionRateSource, amountFormatSource);
  }
}
