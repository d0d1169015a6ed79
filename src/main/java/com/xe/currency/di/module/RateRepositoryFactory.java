/*
 * Bridges Tmi4Module.provideTmi4Source into Dagger as a Factory for RateRepository. It holds
 * providers for the TmiApi client, a RateProcessor and a WearableDataService, none resolved at
 * construction. Each get() resolves all three in that order, passes them to the module and throws
 * NullPointerException if the module returns null. The repository's dependencies are therefore
 * fetched from their providers anew on each call.
 */
package com.xe.currency.di.module;

import com.xe.currency.api.RateRepository;
import com.xe.currency.callbacks.TmiApi;
import com.xe.currency.processors.RateProcessor;
import com.xe.currency.services.WearableDataService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies RateRepository through Tmi4Module.provideTmi4Source. Besides the API client and
 * RateProcessor, it needs a WearableDataService, the same type SettingsProviderFactory consumes.
 */
public final class RateRepositoryFactory implements Factory<RateRepository> {
    private final Tmi4Module module;

    /**
     * Source of the TmiApi client; TmiApiFactory in this package is one Factory of that type.
     */
    private final Provider<TmiApi> apiClientProvider;

    private final Provider<RateProcessor> rateProcessorProvider;

    private final Provider<WearableDataService> wearableDataServiceProvider;

    public RateRepositoryFactory(
            Tmi4Module module,
            Provider<TmiApi> apiClientProvider,
            Provider<RateProcessor> rateProcessorProvider,
            Provider<WearableDataService> wearableDataServiceProvider) {
        this.module = module;
        this.apiClientProvider = apiClientProvider;
        this.rateProcessorProvider = rateProcessorProvider;
        this.wearableDataServiceProvider = wearableDataServiceProvider;
    }

    public static Factory<RateRepository> create(
            Tmi4Module module,
            Provider<TmiApi> apiClientProvider,
            Provider<RateProcessor> rateProcessorProvider,
            Provider<WearableDataService> wearableDataServiceProvider) {
        return new RateRepositoryFactory(
                module, apiClientProvider, rateProcessorProvider, wearableDataServiceProvider);
    }

    @Override
    public RateRepository get() {
        // Arguments are resolved left to right, client first, before provideTmi4Source runs; a
        // null result throws NullPointerException with the message below.
        return Preconditions.checkNotNull(
                module.provideTmi4Source(
                        apiClientProvider.get(),
                        rateProcessorProvider.get(),
                        wearableDataServiceProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
