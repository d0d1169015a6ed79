/*
 * Each get() resolves the Application, then the CurrencyListProvider, and calls
 * CurrencyListUseCaseModule.provideCurrencyListViewModelFactory with them. It returns the result,
 * throwing NullPointerException if it is null, and asks the module again on every call.
 */
package com.xe.currency.di.module;

import android.app.Application;

import com.xe.currency.providers.CurrencyListProvider;
import com.xe.currency.viewmodel.factories.CurrencyListViewModelFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies CurrencyListViewModelFactory through
 * CurrencyListUseCaseModule.provideCurrencyListViewModelFactory.
 */
public final class CurrencyListViewModelFactoryFactory implements Factory<CurrencyListViewModelFactory> {
    private final CurrencyListUseCaseModule module;

    private final Provider<Application> applicationProvider;

    /**
     * CurrencyListProvider is also an input of ChartDataProcessorFactory; the two receive the same
     * instance only if this provider returns one.
     */
    private final Provider<CurrencyListProvider> currencyListProviderProvider;

    /**
     * Stores references only; nothing is resolved until get().
     */
    public CurrencyListViewModelFactoryFactory(
            CurrencyListUseCaseModule module,
            Provider<Application> applicationProvider,
            Provider<CurrencyListProvider> currencyListProviderProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.currencyListProviderProvider = currencyListProviderProvider;
    }

    public static Factory<CurrencyListViewModelFactory> create(
            CurrencyListUseCaseModule module,
            Provider<Application> applicationProvider,
            Provider<CurrencyListProvider> currencyListProviderProvider) {
        return new CurrencyListViewModelFactoryFactory(
                module, applicationProvider, currencyListProviderProvider);
    }

    @Override
    public CurrencyListViewModelFactory get() {
        // A provider that throws stops the call before the module runs.
        return Preconditions.checkNotNull(
                module.provideCurrencyListViewModelFactory(
                        applicationProvider.get(), currencyListProviderProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
