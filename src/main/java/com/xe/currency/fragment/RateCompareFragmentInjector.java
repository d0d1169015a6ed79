/*
 * Wires a RateCompareFragment with eight dependencies covering metadata, the currency list,
 * historic rates and their processor, a service view-model factory, settings, analytics and
 * SharedPreferences. The constructor stores eight javax.inject Providers; injectMembers throws on
 * a null fragment, then calls get() on each once in constructor order and stores the results in
 * the fragment. create only forwards to the constructor, so its parameter order mirrors the
 * constructor's.
 */
package com.xe.currency.fragment;

import android.content.SharedPreferences;

import com.xe.currency.processors.HistoricRateProcessor;
import com.xe.currency.providers.AnalyticsProvider;
import com.xe.currency.providers.CurrencyListProvider;
import com.xe.currency.providers.HistoricRatesProvider;
import com.xe.currency.providers.MetadataProvider;
import com.xe.currency.providers.SettingsProvider;
import com.xe.currency.viewmodel.factories.ServiceViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RateCompareFragmentInjector implements MembersInjector<RateCompareFragment> {
  /**
   * Each parameter has its own Provider type, so the compiler flags any mismatch between this
   * signature and the arguments create passes.
   */
  public RateCompareFragmentInjector(
      Provider<MetadataProvider> metadataProvider,
      Provider<CurrencyListProvider> currencyListProvider,
      Provider<HistoricRatesProvider> historicRatesProvider,
      Provider<HistoricRateProcessor> historicRateProcessor,
      Provider<ServiceViewModelFactory> serviceViewModelFactory,
      Provider<SettingsProvider> settingsProvider,
      Provider<AnalyticsProvider> analyticsProvider,
      Provider<SharedPreferences> sharedPreferences) {
    this.metadataProvider = metadataProvider;
    this.currencyListProvider = currencyListProvider;
    this.historicRatesProvider = historicRatesProvider;
    this.historicRateProcessor = historicRateProcessor;
    this.serviceViewModelFactory = serviceViewModelFactory;
    this.settingsProvider = settingsProvider;
    this.analyticsProvider = analyticsProvider;
    this.sharedPreferences = sharedPreferences;
  }

  @Override
  public void injectMembers(RateCompareFragment instance) {
    // No Provider is touched for a null fragment; the exception is thrown first.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.metadataProvider = metadataProvider.get();
    instance.currencyListProvider = currencyListProvider.get();
    instance.historicRatesProvider = historicRatesProvider.get();
    // historicRateProcessor fills rateRequestHelper and serviceViewModelFactory fills
    // viewModelFactory; the other providers match their field names.
    instance.rateRequestHelper = historicRateProcessor.get();
    instance.viewModelFactory = serviceViewModelFactory.get();
    instance.settingsProvider = settingsProvider.get();
    instance.analyticsProvider = analyticsProvider.get();
    // Unlike the Charts and AllCurrencyList injectors, this one puts SharedPreferences into a
    // field actually named sharedPreferences.
    instance.sharedPreferences = sharedPreferences.get();
  }

  /**
   * All eight Provider fields are final and assigned once in the constructor, so one injector
   * always reads from the same sources.
   */
  private final Provider<MetadataProvider> metadataProvider;

  private final Provider<CurrencyListProvider> currencyListProvider;

  private final Provider<HistoricRatesProvider> historicRatesProvider;

  private final Provider<HistoricRateProcessor> historicRateProcessor;

  private final Provider<ServiceViewModelFactory> serviceViewModelFactory;

  private final Provider<SettingsProvider> settingsProvider;

  private final Provider<AnalyticsProvider> analyticsProvider;

  private final Provider<SharedPreferences> sharedPreferences;

  /**
   * Static entry point that returns the injector typed as MembersInjector; it validates nothing,
   * leaving any failure to the get() calls in injectMembers.
   */
  public static MembersInjector<RateCompareFragment> create(
      Provider<MetadataProvider> metadataProvider,
      Provider<CurrencyListProvider> currencyListProvider,
      Provider<HistoricRatesProvider> historicRatesProvider,
      Provider<HistoricRateProcessor> historicRateProcessor,
      Provider<ServiceViewModelFactory> serviceViewModelFactory,
      Provider<SettingsProvider> settingsProvider,
      Provider<AnalyticsProvider> analyticsProvider,
      Provider<SharedPreferences> sharedPreferences) {
    return new RateCompareFragmentInjector(metadataProvider, currencyListProvider,
        historicRatesProvider, historicRateProcessor, serviceViewModelFactory, settingsProvider, analyticsProvider,
        sharedPreferences);
  }
}
