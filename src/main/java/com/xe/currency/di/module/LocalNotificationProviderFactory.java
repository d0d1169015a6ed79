package com.xe.currency.di.module;

import android.content.Context;
import android.content.SharedPreferences;

import app.settings.location.UserCountryStore;

import com.xe.currency.providers.LocalNotificationProvider;
import com.xe.currency.providers.SettingsProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import e.a.a_2;

/**
 * Supplies a LocalNotificationProvider from four inputs: Context, SharedPreferences,
 * SettingsProvider and UserCountryStore.
 */
public final class LocalNotificationProviderFactory implements Factory<LocalNotificationProvider> {
    private final AppModule module;

    private final a_2<Context> contextProvider;

    private final a_2<SharedPreferences> preferencesProvider;

    private final a_2<SettingsProvider> settingsProvider;

    private final a_2<UserCountryStore> converterStoreProvider;

    public LocalNotificationProviderFactory(AppModule module, a_2<Context> contextProvider, a_2<SharedPreferences> preferencesProvider, a_2<SettingsProvider> settingsProvider, a_2<UserCountryStore> converterStoreProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.preferencesProvider = preferencesProvider;
        this.settingsProvider = settingsProvider;
        this.converterStoreProvider = converterStoreProvider;
    }

    @Override
    public LocalNotificationProvider get() {
        // The providers are read left to right in that order on every call. The module is asked
        // again each time, and a null result throws NullPointerException here.
        return Preconditions.checkNotNull(this.module.provideLocalNotificationProvider((Context) this.contextProvider.get(), (SharedPreferences) this.preferencesProvider.get(), (SettingsProvider) this.settingsProvider.get(), (UserCountryStore) this.converterStoreProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<LocalNotificationProvider> create(AppModule module, a_2<Context> contextProvider, a_2<SharedPreferences> preferencesProvider, a_2<SettingsProvider> settingsProvider, a_2<UserCountryStore> converterStoreProvider) {
        return new LocalNotificationProviderFactory(module, contextProvider, preferencesProvider, settingsProvider, converterStoreProvider);
    }
}
