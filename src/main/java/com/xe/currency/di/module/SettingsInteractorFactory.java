package com.xe.currency.di.module;

import com.xe.currency.api.RateRepository;
import com.xe.currency.viewmodel.factories.GatewayViewModelFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies GatewayViewModelFactory through Tmi4Module.provideTmi4Parser, using a RateRepository.
 */
public final class SettingsInteractorFactory implements Factory<GatewayViewModelFactory> {
    private final Tmi4Module module;

    private final Provider<RateRepository> settingsRepositoryProvider;

    public SettingsInteractorFactory(
            Tmi4Module module,
            Provider<RateRepository> settingsRepositoryProvider) {
        this.module = module;
        this.settingsRepositoryProvider = settingsRepositoryProvider;
    }

    public static Factory<GatewayViewModelFactory> create(
            Tmi4Module module,
            Provider<RateRepository> settingsRepositoryProvider) {
        return new SettingsInteractorFactory(module, settingsRepositoryProvider);
    }

    @Override
    public GatewayViewModelFactory get() {
        return Preconditions.checkNotNull(
                module.provideTmi4Parser(settingsRepositoryProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
