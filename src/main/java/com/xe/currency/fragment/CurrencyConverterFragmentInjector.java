/*
 * Populates a CurrencyConverterFragment with eleven dependencies, from rate and metadata
 * processors and several view-model factories to a country store, settings, analytics and
 * SharedPreferences. The constructor keeps eleven javax.inject Providers; injectMembers rejects a
 * null fragment and then calls get() on each Provider once, in constructor order, assigning every
 * result to a fragment field, several of which carry names unlike their Provider's type. create
 * builds the injector by passing its arguments straight to the constructor in identical order. The
 * stored Providers are the only state the injector holds.
 */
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

public final class CurrencyConverterFragmentInjector implements MembersInjector<CurrencyConverterFragment> {
  /**
   * All eleven parameter types differ, so passing arguments in the wrong order from create fails
   * to compile rather than silently crossing wires.
   */
  public CurrencyConverterFragmentInjector(Provider<MetadataProvider> metadataProvider,
      Provider<GatewayViewModelFactory> gatewayViewModelFactory,
      Provider<RateProcessor> rateProcessor,
      Provider<MetadataProcessor> metadataProcessor,
      Provider<DataSourceViewModelFactory> dataSourceViewModelFactory,
      Provider<UserCountryStore> userCountryStore,
      Provider<SettingsProvider> settingsProvider,
      Provider<AnalyticsProvider> analyticsProvider,
      Provider<SharedPreferences> sharedPreferences,
      Provider<PreferencesViewModelFactory> preferencesViewModelFactory,
      Provider<CurrencyListViewModelFactory> currencyListViewModelFactory) {
    this.metadataProvider = metadataProvider;
    this.gatewayViewModelFactory = gatewayViewModelFactory;
    this.rateProcessor = rateProcessor;
    this.metadataProcessor = metadataProcessor;
    this.dataSourceViewModelFactory = dataSourceViewModelFactory;
    this.userCountryStore = userCountryStore;
    this.settingsProvider = settingsProvider;
    this.analyticsProvider = analyticsProvider;
    this.sharedPreferences = sharedPreferences;
    this.preferencesViewModelFactory = preferencesViewModelFactory;
    this.currencyListViewModelFactory = currencyListViewModelFactory;
  }

  @Override
  public void injectMembers(CurrencyConverterFragment instance) {
    // The null check comes before any get(), so no dependency is resolved for a fragment that
    // cannot receive it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Mapping: gatewayViewModelFactory fills ratesViewModelFactory, rateProcessor fills
    // rateUpdater, metadataProcessor fills currencyListStore and dataSourceViewModelFactory fills
    // rateListViewModelFactory. userCountryStore fills locationProvider, preferencesViewModelFactory
    // fills timerViewModelFactory and currencyListViewModelFactory fills currencyViewModelFactory.
    instance.metadataProvider = metadataProvider.get();
    instance.ratesViewModelFactory = gatewayViewModelFactory.get();
    instance.rateUpdater = rateProcessor.get();
    instance.currencyListStore = metadataProcessor.get();
    instance.rateListViewModelFactory = dataSourceViewModelFactory.get();
    instance.locationProvider = userCountryStore.get();
    instance.settingsProvider = settingsProvider.get();
    instance.analyticsProvider = analyticsProvider.get();
    // SharedPreferences goes into the field named prefs, while settingsProvider and
    // analyticsProvider just above keep matching names.
    instance.prefs = sharedPreferences.get();
    instance.timerViewModelFactory = preferencesViewModelFactory.get();
    // Because every field is set from a new get() call, injecting the same fragment twice
    // overwrites all eleven fields with whatever the Providers return at that moment.
    instance.currencyViewModelFactory = currencyListViewModelFactory.get();
  }

  /**
   * The Provider fields are final and set only in the constructor, so an injector keeps the same
   * eleven sources for its whole life.
   */
  private final Provider<MetadataProvider> metadataProvider;

  private final Provider<GatewayViewModelFactory> gatewayViewModelFactory;

  private final Provider<RateProcessor> rateProcessor;

  private final Provider<MetadataProcessor> metadataProcessor;

  private final Provider<DataSourceViewModelFactory> dataSourceViewModelFactory;

  private final Provider<UserCountryStore> userCountryStore;

  private final Provider<SettingsProvider> settingsProvider;

  private final Provider<AnalyticsProvider> analyticsProvider;

  private final Provider<SharedPreferences> sharedPreferences;

  private final Provider<PreferencesViewModelFactory> preferencesViewModelFactory;

  private final Provider<CurrencyListViewModelFactory> currencyListViewModelFactory;

  /**
   * Static factory that returns the injector as its MembersInjector interface; it adds no checks,
   * so a null Provider passes through and only fails when injectMembers calls get() on it.
   */
  public static MembersInjector<CurrencyConverterFragment> create(
      Provider<MetadataProvider> metadataProvider,
      Provider<GatewayViewModelFactory> gatewayViewModelFactory,
      Provider<RateProcessor> rateProcessor, Provider<MetadataProcessor> metadataProcessor,
      Provider<DataSourceViewModelFactory> dataSourceViewModelFactory,
      Provider<UserCountryStore> userCountryStore, Provider<SettingsProvider> settingsProvider,
      Provider<AnalyticsProvider> analyticsProvider, Provider<SharedPreferences> sharedPreferences,
      Provider<PreferencesViewModelFactory> preferencesViewModelFactory,
      Provider<CurrencyListViewModelFactory> currencyListViewModelFactory) {
    return new CurrencyConverterFragmentInjector(metadataProvider, gatewayViewModelFactory,
        rateProcessor, metadataProcessor, dataSourceViewModelFactory, userCountryStore, settingsProvider,
        analyticsProvider, sharedPreferences, preferencesViewModelFactory, currencyListViewModelFactory);
  }
}
