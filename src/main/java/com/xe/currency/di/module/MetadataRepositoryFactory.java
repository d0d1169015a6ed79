/*
 * Dagger Factory that builds a MetadataRepository through Tmi4Module.provideTmi4Store. It takes a
 * TmiApi client and a MetadataProcessor, both fetched from their providers on every get().
 */
package com.xe.currency.di.module;

import com.xe.currency.api.MetadataRepository;
import com.xe.currency.callbacks.TmiApi;
import com.xe.currency.processors.MetadataProcessor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MetadataRepositoryFactory implements Factory<MetadataRepository> {
    private final Tmi4Module module;

    private final Provider<TmiApi> apiClientProvider;

    /**
     * If this provider is unscoped, each repository gets its own processor. A processor built by
     * MetadataModule reruns its version check, and seeding when that check passes, each time.
     */
    private final Provider<MetadataProcessor> metadataProcessorProvider;

    public MetadataRepositoryFactory(
            Tmi4Module module,
            Provider<TmiApi> apiClientProvider,
            Provider<MetadataProcessor> metadataProcessorProvider) {
        this.module = module;
        this.apiClientProvider = apiClientProvider;
        this.metadataProcessorProvider = metadataProcessorProvider;
    }

    public static Factory<MetadataRepository> create(
            Tmi4Module module,
            Provider<TmiApi> apiClientProvider,
            Provider<MetadataProcessor> metadataProcessorProvider) {
        return new MetadataRepositoryFactory(
                module, apiClientProvider, metadataProcessorProvider);
    }

    @Override
    public MetadataRepository get() {
        // checkNotNull returns its argument when that argument is non-null, so the check and the
        // return form one expression. The API client is resolved before the processor.
        return Preconditions.checkNotNull(
                module.provideTmi4Store(apiClientProvider.get(), metadataProcessorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
