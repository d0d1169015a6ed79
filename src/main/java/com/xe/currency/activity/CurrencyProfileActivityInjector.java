/*
 * Resolves six dependencies for a CurrencyProfileActivity and assigns them straight into its
 * fields, from metadata and currency-list lookups through analytics to a view-model factory, a
 * metadata processor and SharedPreferences. create is a static shortcut for the constructor, and
 * both only store the Providers. The lookups happen in injectMembers, which needs a non-null
 * activity and calls each Provider's get() in the order written.
 */
package com.xe.currency.activity;

import android.content.SharedPreferences;

import com.xe.currency.processors.MetadataProcessor;
import com.xe.currency.providers.AnalyticsProvider;
import com.xe.currency.providers.CurrencyListProvider;
import com.xe.currency.providers.MetadataProvider;
import com.xe.currency.viewmodel.factories.DataSourceViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CurrencyProfileActivityInjector implements MembersInjector<CurrencyProfileActivity> {
  private final Provider<MetadataProvider> metadataProvider;

  private final Provider<AnalyticsProvider> analyticsProvider;

  private final Provider<CurrencyListProvider> currencyListProvider;

  private final Provider<DataSourceViewModelFactory> dataSourceViewModelFactory;

  private final Provider<MetadataProcessor> metadataProcessor;

  private final Provider<SharedPreferences> preferences;

  /**
   * create passes its arguments in this same order, and because every parameter has a different
   * type, a misordered call fails to compile instead of cross-wiring fields.
   */
  public CurrencyProfileActivityInjector(Provider<MetadataProvider> metadataProvider,
      Provider<AnalyticsProvider> analyticsProvider,
      Provider<CurrencyListProvider> currencyListProvider,
      Provider<DataSourceViewModelFactory> dataSourceViewModelFactory,
      Provider<MetadataProcessor> metadataProcessor, Provider<SharedPreferences> preferences) {
    this.metadataProvider = metadataProvider;
    this.analyticsProvider = analyticsProvider;
    this.currencyListProvider = currencyListProvider;
    this.dataSourceViewModelFactory = dataSourceViewModelFactory;
    this.metadataProcessor = metadataProcessor;
    this.preferences = preferences;
  }

  public static MembersInjector<CurrencyProfileActivity> create(
      Provider<MetadataProvider> metadataProvider,
      Provider<AnalyticsProvider> analyticsProvider,
      Provider<CurrencyListProvider> currencyListProvider,
      Provider<DataSourceViewModelFactory> dataSourceViewModelFactory,
      Provider<MetadataProcessor> metadataProcessor, Provider<SharedPreferences> preferences) {
    return new CurrencyProfileActivityInjector(metadataProvider, analyticsProvider, currencyListProvider, dataSourceViewModelFactory, metadataProcessor, preferences);
  }

  @Override
  public void injectMembers(CurrencyProfileActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get() runs at injection time, so the activity receives whatever instance the binding
    // yields then. If one get() throws, the fields assigned above keep their new values and those
    // below stay unset.
    instance.metadataProvider = metadataProvider.get();
    instance.analyticsProvider = analyticsProvider.get();
    instance.currencyListProvider = currencyListProvider.get();
    instance.dataSourceViewModelFactory = dataSourceViewModelFactory.get();
    instance.metadataProcessor = metadataProcessor.get();
    // The Provider named preferences fills the activity field named sharedPreferences.
    instance.sharedPreferences = preferences.get();
  }
}
