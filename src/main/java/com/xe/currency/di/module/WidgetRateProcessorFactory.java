/*
 * Adapts JobModule.provideWidgetRateProcessor into a Dagger Factory for WidgetRateProcessor. It
 * holds the module and five providers, covering Context, the currency list, SharedPreferences, the
 * user country store and widget rates, all left unresolved until get(). Each get() resolves every
 * provider once, passes the values straight to the module and checks the result for null before
 * returning it.
 */
package com.xe.currency.di.module;

import android.content.Context;
import android.content.SharedPreferences;

import app.settings.location.UserCountryStore;
import com.xe.currency.processors.WidgetRateProcessor;
import com.xe.currency.providers.CurrencyListProvider;
import com.xe.currency.providers.WidgetCurrencyRatesProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds WidgetRateProcessor through JobModule.provideWidgetRateProcessor, which constructs a
 * new processor on each call. Nothing here caches it.
 */
public final class WidgetRateProcessorFactory implements Factory<WidgetRateProcessor> {
  /**
   * Module whose method receives the five resolved values; this class adds no logic beyond
   * argument ordering and the null check.
   */
  private final JobModule module;

  private final Provider<Context> contextProvider;

  private final Provider<CurrencyListProvider> currencyListProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<UserCountryStore> userCountryStoreProvider;

  private final Provider<WidgetCurrencyRatesProvider> widgetRatesProvider;

  /**
   * Constructor order matches both create() and the module call, which keeps the five providers
   * aligned with their parameters.
   */
  public WidgetRateProcessorFactory(
      JobModule module,
      Provider<Context> contextProvider,
      Provider<CurrencyListProvider> currencyListProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<UserCountryStore> userCountryStoreProvider,
      Provider<WidgetCurrencyRatesProvider> widgetRatesProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.currencyListProvider = currencyListProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.userCountryStoreProvider = userCountryStoreProvider;
    this.widgetRatesProvider = widgetRatesProvider;
  }

  @Override
  public WidgetRateProcessor get() {
    // Providers are read once per call in this order: context, currency list, preferences, user
    // country store, widget rates provider.
    WidgetRateProcessor provided =
        module.provideWidgetRateProcessor(
            contextProvider.get(),
            currencyListProvider.get(),
            sharedPreferencesProvider.get(),
            userCountryStoreProvider.get(),
            widgetRatesProvider.get());
    // A null processor throws NullPointerException with this message instead of being injected.
    Preconditions.checkNotNull(
        provided,
        "Cannot return null from a non-@Nullable @Provides method");
    // Returned uncached, so a later get() builds from fresh provider reads unless a scoped wrapper
    // holds this instance.
    return provided;
  }

  /**
   * Static equivalent of the constructor with the same argument order, letting component code
   * obtain the factory without calling new directly.
   */
  public static Factory<WidgetRateProcessor> create(
      JobModule module,
      Provider<Context> contextProvider,
      Provider<CurrencyListProvider> currencyListProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<UserCountryStore> userCountryStoreProvider,
      Provider<WidgetCurrencyRatesProvider> widgetRatesProvider) {
    return new WidgetRateProcessorFactory(
        module,
        contextProvider,
        currencyListProvider,
        sharedPreferencesProvider,
        userCountryStoreProvider,
        widgetRatesProvider);
  }
}
