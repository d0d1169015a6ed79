/*
 * Feeds four dependencies (a Context, SharedPreferences, a SettingsProvider and a
 * UserCountryStore) into AppModule.provideLocalNotificationProvider, so that Dagger can request a
 * LocalNotificationProvider. Each get() resolves all four providers in that order and passes them
 * straight through. Nothing is held between calls, so each argument's lifetime is set by the
 * provider supplying it.
 */
package com.xe.currency.di.module;

import android.content.Context;
import android.content.SharedPreferences;

import app.settings.location.UserCountryStore;

import com.xe.currency.providers.LocalNotificationProvider;
import com.xe.currency.providers.SettingsProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LocalNotificationProviderFactory implements Factory<LocalNotificationProvider> {
    private final AppModule module;

    private final Provider<Context> contextProvider;

    private final Provider<SharedPreferences> preferencesProvider;

    private final Provider<SettingsProvider> settingsProvider;

    /**
     * When this provider is backed by UserCountryStoreFactory, each get() here receives a newly
     * built store that wraps the supplied preferences.
     */
    private final Provider<UserCountryStore> userCountryStoreProvider;

    public LocalNotificationProviderFactory(AppModule module, Provider<Context> contextProvider, Provider<SharedPreferences> preferencesProvider, Provider<SettingsProvider> settingsProvider, Provider<UserCountryStore> userCountryStoreProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.preferencesProvider = preferencesProvider;
        this.settingsProvider = settingsProvider;
        this.userCountryStoreProvider = userCountryStoreProvider;
    }

    @Override
    public LocalNotificationProvider get() {
        // A null from the module fails here with a NullPointerException rather than reaching the
        // caller.
        return Preconditions.checkNotNull(this.module.provideLocalNotificationProvider((Context) this.contextProvider.get(), (SharedPreferences) this.preferencesProvider.get(), (SettingsProvider) this.settingsProvider.get(), (UserCountryStore) this.userCountryStoreProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<LocalNotificationProvider> create(AppModule module, Provider<Context> contextProvider, Provider<SharedPreferences> preferencesProvider, Provider<SettingsProvider> settingsProvider, Provider<UserCountryStore> userCountryStoreProvider) {
        return new LocalNotificationProviderFactory(module, contextProvider, preferencesProvider, settingsProvider, userCountryStoreProvider);
    }
}
