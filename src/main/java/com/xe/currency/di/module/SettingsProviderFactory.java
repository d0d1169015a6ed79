/*
 * Wraps SettingsModule as a Dagger Factory for SettingsProvider. It keeps Providers for
 * SharedPreferences and WearableDataService, and each get pulls one value from each and passes
 * them to provideSettingsProvider.
 */
package com.xe.currency.di.module;

import android.content.SharedPreferences;

import com.xe.currency.providers.SettingsProvider;
import com.xe.currency.services.WearableDataService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * It sits in the module's package because provideSettingsProvider is package-private and could not
 * be called from elsewhere.
 */
public final class SettingsProviderFactory implements Factory<SettingsProvider> {
    private final SettingsModule module;

    private final Provider<SharedPreferences> preferencesProvider;

    private final Provider<WearableDataService> wearableDataServiceProvider;

    public SettingsProviderFactory(
            SettingsModule module,
            Provider<SharedPreferences> preferencesProvider,
            Provider<WearableDataService> wearableDataServiceProvider) {
        this.module = module;
        this.preferencesProvider = preferencesProvider;
        this.wearableDataServiceProvider = wearableDataServiceProvider;
    }

    public static Factory<SettingsProvider> create(
            SettingsModule module,
            Provider<SharedPreferences> preferencesProvider,
            Provider<WearableDataService> wearableDataServiceProvider) {
        return new SettingsProviderFactory(module, preferencesProvider, wearableDataServiceProvider);
    }

    @Override
    public SettingsProvider get() {
        // Nothing is cached here, so every get returns whatever the module builds, which is a new
        // SettingsProvider. A null return throws a NullPointerException with this message.
        return Preconditions.checkNotNull(
                module.provideSettingsProvider(preferencesProvider.get(), wearableDataServiceProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
