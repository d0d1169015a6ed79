/*
 * Adapts CurrencyFetcherModule.provideRateProcessor into a Dagger Factory for RateProcessor. It
 * keeps the module plus four unresolved providers for Context, CurrencyListProvider,
 * SharedPreferences and UserCountryStore. Nothing is resolved until get(), which pulls each
 * dependency once, calls the module with them, and converts a null result into a
 * NullPointerException. No result is kept between calls.
 */
package com.xe.currency.di.module;

import android.content.Context;
import android.content.SharedPreferences;

import app.settings.location.UserCountryStore;

import com.xe.currency.processors.RateProcessor;
import com.xe.currency.providers.CurrencyListProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies a RateProcessor from Context, CurrencyListProvider, SharedPreferences and
 * UserCountryStore.
 */
public final class RateProcessorFactory implements Factory<RateProcessor> {
    /**
     * Module instance whose provideRateProcessor does the actual construction; this class only
     * gathers its arguments.
     */
    private final CurrencyFetcherModule module;

    private final Provider<Context> contextProvider;

    private final Provider<CurrencyListProvider> currencyListProvider;

    private final Provider<SharedPreferences> preferencesProvider;

    private final Provider<UserCountryStore> userCountryStoreProvider;

    /**
     * Constructor order is context, currency list, preferences, user country store, matching both
     * create() and the argument order used in get().
     */
    public RateProcessorFactory(CurrencyFetcherModule module, Provider<Context> contextProvider, Provider<CurrencyListProvider> currencyListProvider, Provider<SharedPreferences> preferencesProvider, Provider<UserCountryStore> userCountryStoreProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.currencyListProvider = currencyListProvider;
        this.preferencesProvider = preferencesProvider;
        this.userCountryStoreProvider = userCountryStoreProvider;
    }

    @Override
    public RateProcessor get() {
        // The providers are read in that order on each call. When currencyListProvider wraps
        // CurrencyListProviderFactory, each read means another storage read of
        // "currency_list_provider".
        return Preconditions.checkNotNull(this.module.provideRateProcessor((Context) this.contextProvider.get(), (CurrencyListProvider) this.currencyListProvider.get(), (SharedPreferences) this.preferencesProvider.get(), (UserCountryStore) this.userCountryStoreProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static counterpart of the constructor with the same argument order; it returns a fresh,
     * uncached factory.
     */
    public static Factory<RateProcessor> create(CurrencyFetcherModule module, Provider<Context> contextProvider, Provider<CurrencyListProvider> currencyListProvider, Provider<SharedPreferences> preferencesProvider, Provider<UserCountryStore> userCountryStoreProvider) {
        return new RateProcessorFactory(module, contextProvider, currencyListProvider, preferencesProvider, userCountryStoreProvider);
    }
}
