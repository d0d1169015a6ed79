package com.xe.currency.di.module;

import android.content.SharedPreferences;

import app.api.ConfigApi;
import app.remote.repo.ClientIdRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the ClientIdRepository built by AuthModule.providePreferenceStore.
 */
public final class PreferenceStoreFactory implements Factory<ClientIdRepository> {
    private final AuthModule module;

    private final Provider<ConfigApi> backendProvider;

    private final Provider<SharedPreferences> preferencesProvider;

    public PreferenceStoreFactory(
            AuthModule module,
            Provider<ConfigApi> backendProvider,
            Provider<SharedPreferences> preferencesProvider) {
        this.module = module;
        this.backendProvider = backendProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static Factory<ClientIdRepository> create(
            AuthModule module,
            Provider<ConfigApi> backendProvider,
            Provider<SharedPreferences> preferencesProvider) {
        return new PreferenceStoreFactory(module, backendProvider, preferencesProvider);
    }

    @Override
    public ClientIdRepository get() {
        return Preconditions.checkNotNull(
                module.providePreferenceStore(backendProvider.get(), preferencesProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
