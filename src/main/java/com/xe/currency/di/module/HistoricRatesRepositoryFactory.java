/*
 * Supplies a HistoricRateRepository by calling Tmi4Module.provideTmi4Cache with a TmiApi and a
 * HistoricRateProcessor, taking both from its two Providers each time get runs. The processor
 * input matches the type that HistoricRatesModule builds.
 */
package com.xe.currency.di.module;

import com.xe.currency.api.HistoricRateRepository;
import com.xe.currency.callbacks.TmiApi;
import com.xe.currency.processors.HistoricRateProcessor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HistoricRatesRepositoryFactory implements Factory<HistoricRateRepository> {
    /**
     * The module here is Tmi4Module, not HistoricRatesModule; the repository comes from its
     * provideTmi4Cache method.
     */
    private final Tmi4Module module;

    private final Provider<TmiApi> apiClientProvider;

    private final Provider<HistoricRateProcessor> historicRateProcessorProvider;

    public HistoricRatesRepositoryFactory(
            Tmi4Module module,
            Provider<TmiApi> apiClientProvider,
            Provider<HistoricRateProcessor> historicRateProcessorProvider) {
        this.module = module;
        this.apiClientProvider = apiClientProvider;
        this.historicRateProcessorProvider = historicRateProcessorProvider;
    }

    public static Factory<HistoricRateRepository> create(
            Tmi4Module module,
            Provider<TmiApi> apiClientProvider,
            Provider<HistoricRateProcessor> historicRateProcessorProvider) {
        return new HistoricRatesRepositoryFactory(
                module,
                apiClientProvider,
                historicRateProcessorProvider);
    }

    @Override
    public HistoricRateRepository get() {
        // Both dependencies are fetched again on every get. A null result raises a
        // NullPointerException that carries this message.
        return Preconditions.checkNotNull(
                module.provideTmi4Cache(apiClientProvider.get(), historicRateProcessorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
