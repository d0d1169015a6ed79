package com.xe.currency.di.module;

import com.xe.currency.api.WidgetRateRepository;
import com.xe.currency.callbacks.TmiApi;
import com.xe.currency.processors.WidgetRateProcessor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies WidgetRateRepository through Tmi4Module.provideTmi4Reader, using the API client and a
 * WidgetRateProcessor.
 */
public final class ConversionRepositoryFactory implements Factory<WidgetRateRepository> {
    private final Tmi4Module module;

    private final Provider<TmiApi> apiClientProvider;

    private final Provider<WidgetRateProcessor> conversionCacheProvider;

    public ConversionRepositoryFactory(
            Tmi4Module module,
            Provider<TmiApi> apiClientProvider,
            Provider<WidgetRateProcessor> conversionCacheProvider) {
        this.module = module;
        this.apiClientProvider = apiClientProvider;
        this.conversionCacheProvider = conversionCacheProvider;
    }

    public static Factory<WidgetRateRepository> create(
            Tmi4Module module,
            Provider<TmiApi> apiClientProvider,
            Provider<WidgetRateProcessor> conversionCacheProvider) {
        return new ConversionRepositoryFactory(
                module, apiClientProvider, conversionCacheProvider);
    }

    @Override
    public WidgetRateRepository get() {
        return Preconditions.checkNotNull(
                module.provideTmi4Reader(apiClientProvider.get(), conversionCacheProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
