/*
 * Resolves a ConfigApi and then SharedPreferences on every get(). It passes them to
 * AuthModule.provideClientIdRepository and returns the result, throwing NullPointerException if it
 * is null.
 */
package com.xe.currency.di.module;

import android.content.SharedPreferences;

import app.api.ConfigApi;
import app.remote.repo.ClientIdRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the ClientIdRepository built by AuthModule.provideClientIdRepository.
 */
public final class ClientIdRepositoryFactory implements Factory<ClientIdRepository> {
    private final AuthModule module;

    private final Provider<ConfigApi> configApiProvider;

    /**
     * The binding decides whether this is the default preferences or the auth file that
     * AuthPreferencesFactory supplies under the same type.
     */
    private final Provider<SharedPreferences> preferencesProvider;

    public ClientIdRepositoryFactory(
            AuthModule module,
            Provider<ConfigApi> configApiProvider,
            Provider<SharedPreferences> preferencesProvider) {
        this.module = module;
        this.configApiProvider = configApiProvider;
        this.preferencesProvider = preferencesProvider;
    }

    /**
     * Static form of the constructor; it stores the same three references.
     */
    public static Factory<ClientIdRepository> create(
            AuthModule module,
            Provider<ConfigApi> configApiProvider,
            Provider<SharedPreferences> preferencesProvider) {
        return new ClientIdRepositoryFactory(module, configApiProvider, preferencesProvider);
    }

    @Override
    public ClientIdRepository get() {
        return Preconditions.checkNotNull(
                module.provideClientIdRepository(configApiProvider.get(), preferencesProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
