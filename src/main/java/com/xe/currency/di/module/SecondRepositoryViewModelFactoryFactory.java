/*
 * Adapts Tmi4Module.provideTmi4Presenter into a Dagger Factory for
 * SecondRepositoryViewModelFactory. It stores the module and a ChartRepository provider without
 * resolving either. Each get() resolves one ChartRepository, passes it to the module and fails
 * with NullPointerException rather than return null.
 */
package com.xe.currency.di.module;

import com.xe.currency.api.ChartRepository;
import com.xe.currency.viewmodel.factories.SecondRepositoryViewModelFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies SecondRepositoryViewModelFactory from Tmi4Module.provideTmi4Presenter, given a
 * ChartRepository.
 */
public final class SecondRepositoryViewModelFactoryFactory implements Factory<SecondRepositoryViewModelFactory> {
    private final Tmi4Module module;

    private final Provider<ChartRepository> chartRepositoryProvider;

    public SecondRepositoryViewModelFactoryFactory(
            Tmi4Module module, Provider<ChartRepository> chartRepositoryProvider) {
        this.module = module;
        this.chartRepositoryProvider = chartRepositoryProvider;
    }

    public static Factory<SecondRepositoryViewModelFactory> create(
            Tmi4Module module, Provider<ChartRepository> chartRepositoryProvider) {
        return new SecondRepositoryViewModelFactoryFactory(module, chartRepositoryProvider);
    }

    @Override
    public SecondRepositoryViewModelFactory get() {
        // The ChartRepository provider is read on every call, not once at construction, so any
        // scoping or caching comes from that provider itself.
        return Preconditions.checkNotNull(
                module.provideTmi4Presenter(chartRepositoryProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
