/*
 * Wraps Tmi4Module.provideTmi4Parser as a Dagger Factory producing GatewayViewModelFactory. The
 * constructor and create() only store the module and the RateRepository provider. The work happens
 * in get(), which resolves one RateRepository, passes it to the module and fails fast on a null
 * result.
 */
package com.xe.currency.di.module;

import com.xe.currency.api.RateRepository;
import com.xe.currency.viewmodel.factories.GatewayViewModelFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies GatewayViewModelFactory through Tmi4Module.provideTmi4Parser, using a RateRepository.
 */
public final class GatewayViewModelFactoryFactory implements Factory<GatewayViewModelFactory> {
    private final Tmi4Module module;

    private final Provider<RateRepository> rateRepositoryProvider;

    public GatewayViewModelFactoryFactory(
            Tmi4Module module,
            Provider<RateRepository> rateRepositoryProvider) {
        this.module = module;
        this.rateRepositoryProvider = rateRepositoryProvider;
    }

    public static Factory<GatewayViewModelFactory> create(
            Tmi4Module module,
            Provider<RateRepository> rateRepositoryProvider) {
        return new GatewayViewModelFactoryFactory(module, rateRepositoryProvider);
    }

    @Override
    public GatewayViewModelFactory get() {
        // The repository is fetched before the module method runs, since Java evaluates arguments
        // first; a null return throws NullPointerException with the message below.
        return Preconditions.checkNotNull(
                module.provideTmi4Parser(rateRepositoryProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
