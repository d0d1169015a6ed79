package com.xe.currency.di.module;

import android.content.SharedPreferences;

import app.settings.location.UserCountryStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies a UserCountryStore through CurrencyProviderModule.provideUserCountryStore, which wraps the
 * given SharedPreferences.
 */
public final class UserCountryStoreFactory implements Factory<UserCountryStore> {
    private final CurrencyProviderModule module;

    private final Provider<SharedPreferences> preferencesProvider;

    public UserCountryStoreFactory(CurrencyProviderModule module, Provider<SharedPreferences> preferencesProvider) {
        this.module = module;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public UserCountryStore get() {
        // A new store is built on each get(). provideUserCountryStore always constructs one, so this
        // check cannot fire.
        return Preconditions.checkNotNull(this.module.provideUserCountryStore((SharedPreferences) this.preferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<UserCountryStore> create(CurrencyProviderModule module, Provider<SharedPreferences> preferencesProvider) {
        return new UserCountryStoreFactory(module, preferencesProvider);
    }
}
