/*
 * Dagger factory that builds a fresh WidgetRateRepository on every get() call. Each call resolves
 * the API client and the processor from their providers and passes both to the module. Nothing is
 * cached here, so any reuse of the repository has to come from the module or from the component's
 * scoping. create() is a static shortcut for the constructor.
 */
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
public final class WidgetRateRepositoryFactory implements Factory<WidgetRateRepository> {
    private final Tmi4Module module;

    private final Provider<TmiApi> apiClientProvider;

    private final Provider<WidgetRateProcessor> widgetRateProcessorProvider;

    public WidgetRateRepositoryFactory(
            Tmi4Module module,
            Provider<TmiApi> apiClientProvider,
            Provider<WidgetRateProcessor> widgetRateProcessorProvider) {
        this.module = module;
        this.apiClientProvider = apiClientProvider;
        this.widgetRateProcessorProvider = widgetRateProcessorProvider;
    }

    public static Factory<WidgetRateRepository> create(
            Tmi4Module module,
            Provider<TmiApi> apiClientProvider,
            Provider<WidgetRateProcessor> widgetRateProcessorProvider) {
        return new WidgetRateRepositoryFactory(
                module, apiClientProvider, widgetRateProcessorProvider);
    }

    @Override
    public WidgetRateRepository get() {
        // The two providers are resolved in argument order on each call. If the module returns
        // null, Dagger's checkNotNull throws a NullPointerException with this message, so the null
        // never reaches an injected field.
        return Preconditions.checkNotNull(
                module.provideTmi4Reader(apiClientProvider.get(), widgetRateProcessorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
