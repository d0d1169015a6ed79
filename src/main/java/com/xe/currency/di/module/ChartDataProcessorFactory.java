/*
 * Bridges four providers to CurrencyListModule.provideChartDataProcessor. get() resolves Context,
 * SharedPreferences, UserCountryStore and CurrencyListProvider in that order, passes them to the
 * module and rejects a null result with NullPointerException. No result is cached, so each get()
 * builds through the module again.
 */
package com.xe.currency.di.module;

import android.content.Context;
import android.content.SharedPreferences;

import app.settings.location.UserCountryStore;
import com.xe.currency.processors.ChartDataProcessor;
import com.xe.currency.providers.CurrencyListProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies ChartDataProcessor through CurrencyListModule.provideChartDataProcessor.
 * ChartDataProcessor is also the type ChartRepositoryFactory takes as input.
 */
public final class ChartDataProcessorFactory implements Factory<ChartDataProcessor> {
    private final CurrencyListModule module;

    private final Provider<Context> contextProvider;

    /**
     * The type alone does not tell which preferences file arrives. AuthPreferencesFactory also
     * supplies SharedPreferences, so the graph's binding decides which one is passed here.
     */
    private final Provider<SharedPreferences> preferencesProvider;

    private final Provider<UserCountryStore> userCountryStoreProvider;

    private final Provider<CurrencyListProvider> currencyListProviderProvider;

    /**
     * Only stores the providers; no dependency is resolved until get().
     */
    public ChartDataProcessorFactory(
            CurrencyListModule module,
            Provider<Context> contextProvider,
            Provider<SharedPreferences> preferencesProvider,
            Provider<UserCountryStore> userCountryStoreProvider,
            Provider<CurrencyListProvider> currencyListProviderProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.preferencesProvider = preferencesProvider;
        this.userCountryStoreProvider = userCountryStoreProvider;
        this.currencyListProviderProvider = currencyListProviderProvider;
    }

    /**
     * Returns the factory typed as Factory<ChartDataProcessor>; same as calling the constructor
     * with the same arguments.
     */
    public static Factory<ChartDataProcessor> create(
            CurrencyListModule module,
            Provider<Context> contextProvider,
            Provider<SharedPreferences> preferencesProvider,
            Provider<UserCountryStore> userCountryStoreProvider,
            Provider<CurrencyListProvider> currencyListProviderProvider) {
        return new ChartDataProcessorFactory(
                module,
                contextProvider,
                preferencesProvider,
                userCountryStoreProvider,
                currencyListProviderProvider);
    }

    @Override
    public ChartDataProcessor get() {
        // If any provider throws, the module is never called and the exception propagates out of
        // get().
        return Preconditions.checkNotNull(
                module.provideChartDataProcessor(
                        contextProvider.get(),
                        preferencesProvider.get(),
                        userCountryStoreProvider.get(),
                        currencyListProviderProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
