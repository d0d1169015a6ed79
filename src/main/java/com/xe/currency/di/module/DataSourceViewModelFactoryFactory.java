/*
 * Adapts Tmi4Module.provideTmi4Formatter to Dagger's Factory interface so the graph can obtain a
 * DataSourceViewModelFactory on demand. The MetadataRepository provider is stored at construction
 * and only resolved inside get(), so building this factory triggers no dependency lookups. Each
 * get() resolves the repository once, calls the module with it, and rejects a null result.
 */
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
public final class DataSourceViewModelFactoryFactory implements Factory<DataSourceViewModelFactory> {
    private final Tmi4Module module;

    private final Provider<MetadataRepository> metadataRepositoryProvider;

    public DataSourceViewModelFactoryFactory(
            Tmi4Module module,
            Provider<MetadataRepository> metadataRepositoryProvider) {
        this.module = module;
        this.metadataRepositoryProvider = metadataRepositoryProvider;
    }

    public static Factory<DataSourceViewModelFactory> create(
            Tmi4Module module,
            Provider<MetadataRepository> metadataRepositoryProvider) {
        return new DataSourceViewModelFactoryFactory(module, metadataRepositoryProvider);
    }

    @Override
    public DataSourceViewModelFactory get() {
        // A null module result makes checkNotNull throw NullPointerException carrying this
        // message, so no caller is handed null.
        return Preconditions.checkNotNull(
                module.provideTmi4Formatter(metadataRepositoryProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
