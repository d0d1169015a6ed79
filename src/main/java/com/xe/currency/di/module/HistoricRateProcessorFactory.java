/*
 * Gathers the five inputs a HistoricRateProcessor needs from their providers each time a processor
 * is requested and forwards them to the module: the context, the historic rates provider, shared
 * preferences, the user country store and the currency list provider.
 */
package com.xe.currency.di.module;

import android.content.Context;
import android.content.SharedPreferences;

import app.settings.location.UserCountryStore;
import com.xe.currency.processors.HistoricRateProcessor;
import com.xe.currency.providers.CurrencyListProvider;
import com.xe.currency.providers.HistoricRatesProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Dagger factory that builds a HistoricRateProcessor through
 * HistoricRatesModule.provideHistoricRateProcessor. Nothing is cached here, so each get() asks the
 * module for a processor again unless the caller wraps this factory in a scoped provider.
 */
public final class HistoricRateProcessorFactory implements Factory<HistoricRateProcessor> {
  private final HistoricRatesModule module;

  private final Provider<Context> contextProvider;

  private final Provider<HistoricRatesProvider> historicRatesProvider;

  /**
   * This is whichever SharedPreferences binding was passed in, not necessarily the default
   * preferences file.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<UserCountryStore> userCountryStoreProvider;

  private final Provider<CurrencyListProvider> currencyListProvider;

  /**
   * Only stores the providers and calls none of them, so a null provider passed here fails at
   * get(), not at construction.
   */
  public HistoricRateProcessorFactory(
      HistoricRatesModule module,
      Provider<Context> contextProvider,
      Provider<HistoricRatesProvider> historicRatesProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<UserCountryStore> userCountryStoreProvider,
      Provider<CurrencyListProvider> currencyListProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.historicRatesProvider = historicRatesProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.userCountryStoreProvider = userCountryStoreProvider;
    this.currencyListProvider = currencyListProvider;
  }

  @Override
  public HistoricRateProcessor get() {
    // Providers are called in parameter order: context, historic rates, preferences, country
    // store, currency list. If one throws, the later ones are not called and the module is never
    // reached. With an unscoped HistoricRatesProvider provider, each processor also gets its own
    // HistoricRatesProvider.
    HistoricRateProcessor provided =
        module.provideHistoricRateProcessor(
            contextProvider.get(),
            historicRatesProvider.get(),
            sharedPreferencesProvider.get(),
            userCountryStoreProvider.get(),
            currencyListProvider.get());
    Preconditions.checkNotNull(
        provided,
        "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<HistoricRateProcessor> create(
      HistoricRatesModule module,
      Provider<Context> contextProvider,
      Provider<HistoricRatesProvider> historicRatesProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<UserCountryStore> userCountryStoreProvider,
      Provider<CurrencyListProvider> currencyListProvider) {
    return new HistoricRateProcessorFactory(
        module,
        contextProvider,
        historicRatesProvider,
        sharedPreferencesProvider,
        userCountryStoreProvider,
        currencyListProvider);
  }
}
