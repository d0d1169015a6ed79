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
public final class RatesInteractorFactory implements Factory<SecondRepositoryViewModelFactory> {
    private final Tmi4Module module;

    private final Provider<ChartRepository> ratesRepositoryProvider;

    public RatesInteractorFactory(
            Tmi4Module module, Provider<ChartRepository> ratesRepositoryProvider) {
        this.module = module;
        this.ratesRepositoryProvider = ratesRepositoryProvider;
    }

    public static Factory<SecondRepositoryViewModelFactory> create(
            Tmi4Module module, Provider<ChartRepository> ratesRepositoryProvider) {
        return new RatesInteractorFactory(module, ratesRepositoryProvider);
    }

    @Override
    public SecondRepositoryViewModelFactory get() {
        return Preconditions.checkNotNull(
                module.provideTmi4Presenter(ratesRepositoryProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
