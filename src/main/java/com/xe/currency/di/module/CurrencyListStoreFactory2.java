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
 * Supplies ChartDataProcessor through CurrencyListModule.provideCurrencyListStore. The field
 * signerProvider holds the UserCountryStore provider. ChartDataProcessor is also the type
 * RatesRepositoryFactory2 takes as input.
 */
public final class CurrencyListStoreFactory2 implements Factory<ChartDataProcessor> {
    private final CurrencyListModule module;

    private final Provider<Context> contextProvider;

    private final Provider<SharedPreferences> preferencesProvider;

    private final Provider<UserCountryStore> signerProvider;

    private final Provider<CurrencyListProvider> currencyListProviderProvider;

    /**
     * Only stores the providers; no dependency is resolved until get().
     */
    public CurrencyListStoreFactory2(
            CurrencyListModule module,
            Provider<Context> contextProvider,
            Provider<SharedPreferences> preferencesProvider,
            Provider<UserCountryStore> signerProvider,
            Provider<CurrencyListProvider> currencyListProviderProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.preferencesProvider = preferencesProvider;
        this.signerProvider = signerProvider;
        this.currencyListProviderProvider = currencyListProviderProvider;
    }

    public static Factory<ChartDataProcessor> create(
            CurrencyListModule module,
            Provider<Context> contextProvider,
            Provider<SharedPreferences> preferencesProvider,
            Provider<UserCountryStore> signerProvider,
            Provider<CurrencyListProvider> currencyListProviderProvider) {
        return new CurrencyListStoreFactory2(
                module,
                contextProvider,
                preferencesProvider,
                signerProvider,
                currencyListProviderProvider);
    }

    @Override
    public ChartDataProcessor get() {
        return Preconditions.checkNotNull(
                module.provideCurrencyListStore(
                        contextProvider.get(),
                        preferencesProvider.get(),
                        signerProvider.get(),
                        currencyListProviderProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
