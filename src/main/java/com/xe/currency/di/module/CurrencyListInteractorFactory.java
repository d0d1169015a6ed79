package com.xe.currency.di.module;

import com.xe.currency.api.MetadataRepository;
import com.xe.currency.viewmodel.factories.DataSourceViewModelFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies DataSourceViewModelFactory through Tmi4Module.provideTmi4Formatter, using a
 * MetadataRepository.
 */
public final class CurrencyListInteractorFactory implements Factory<DataSourceViewModelFactory> {
    private final Tmi4Module module;

    private final Provider<MetadataRepository> currencyListRepositoryProvider;

    public CurrencyListInteractorFactory(
            Tmi4Module module,
            Provider<MetadataRepository> currencyListRepositoryProvider) {
        this.module = module;
        this.currencyListRepositoryProvider = currencyListRepositoryProvider;
    }

    public static Factory<DataSourceViewModelFactory> create(
            Tmi4Module module,
            Provider<MetadataRepository> currencyListRepositoryProvider) {
        return new CurrencyListInteractorFactory(module, currencyListRepositoryProvider);
    }

    @Override
    public DataSourceViewModelFactory get() {
        return Preconditions.checkNotNull(
                module.provideTmi4Formatter(currencyListRepositoryProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
