/*
 * On each get(), resolves the TmiApi first and the ChartDataProcessor second. It hands both to
 * Tmi4Module.provideTmi4Service and returns the result after a null check; nothing is cached.
 */
package com.xe.currency.di.module;

import app.remote.repo.ClientIdRepository;
import com.xe.currency.api.ChartRepository;
import com.xe.currency.callbacks.TmiApi;
import com.xe.currency.processors.ChartDataProcessor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies ChartRepository through Tmi4Module.provideTmi4Service, using the API client and a
 * ChartDataProcessor.
 */
public final class ChartRepositoryFactory implements Factory<ChartRepository> {
    private final Tmi4Module module;

    private final Provider<TmiApi> apiClientProvider;

    /**
     * With ChartDataProcessorFactory behind it, each get() here builds a new processor through
     * CurrencyListModule unless the binding is scoped.
     */
    private final Provider<ChartDataProcessor> chartDataProcessorProvider;

    public ChartRepositoryFactory(
            Tmi4Module module,
            Provider<TmiApi> apiClientProvider,
            Provider<ChartDataProcessor> chartDataProcessorProvider) {
        this.module = module;
        this.apiClientProvider = apiClientProvider;
        this.chartDataProcessorProvider = chartDataProcessorProvider;
    }

    public static Factory<ChartRepository> create(
            Tmi4Module module,
            Provider<TmiApi> apiClientProvider,
            Provider<ChartDataProcessor> chartDataProcessorProvider) {
        return new ChartRepositoryFactory(module, apiClientProvider, chartDataProcessorProvider);
    }

    @Override
    public ChartRepository get() {
        // A null from the module throws NullPointerException with the message below instead of
        // being returned.
        return Preconditions.checkNotNull(
                this.module.provideTmi4Service(apiClientProvider.get(), chartDataProcessorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
