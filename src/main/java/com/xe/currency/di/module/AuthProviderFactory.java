/*
 * Adapts AuthModule to a Dagger Factory. It stores one javax.inject Provider for each input of
 * provideAuthProvider, and each get pulls a value from every Provider and hands them to the
 * module.
 */
package com.xe.currency.di.module;

import android.content.Context;
import android.content.SharedPreferences;

import app.remote.repo.ClientIdRepository;
import com.xe.currency.providers.AuthProvider;
import com.xe.currency.providers.SettingsProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies AuthProvider through AuthModule.provideAuthProvider. Its SettingsProvider and
 * ClientIdRepository inputs match the types built by SettingsProviderFactory and
 * ClientIdRepositoryFactory.
 */
public final class AuthProviderFactory implements Factory<AuthProvider> {
    /**
     * The module whose provideAuthProvider does the actual construction. It is called on every
     * get, and nothing in this class keeps the result.
     */
    private final AuthModule module;

    private final Provider<Context> contextProvider;

    private final Provider<SharedPreferences> preferencesProvider;

    private final Provider<SettingsProvider> settingsProviderProvider;

    private final Provider<ClientIdRepository> clientIdRepositoryProvider;

    public AuthProviderFactory(
            AuthModule module,
            Provider<Context> contextProvider,
            Provider<SharedPreferences> preferencesProvider,
            Provider<SettingsProvider> settingsProviderProvider,
            Provider<ClientIdRepository> clientIdRepositoryProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.preferencesProvider = preferencesProvider;
        this.settingsProviderProvider = settingsProviderProvider;
        this.clientIdRepositoryProvider = clientIdRepositoryProvider;
    }

    /**
     * Static entry point that does the same as the constructor but returns the instance typed as
     * Factory, so callers depend only on the interface.
     */
    public static Factory<AuthProvider> create(
            AuthModule module,
            Provider<Context> contextProvider,
            Provider<SharedPreferences> preferencesProvider,
            Provider<SettingsProvider> settingsProviderProvider,
            Provider<ClientIdRepository> clientIdRepositoryProvider) {
        return new AuthProviderFactory(
                module,
                contextProvider,
                preferencesProvider,
                settingsProviderProvider,
                clientIdRepositoryProvider);
    }

    @Override
    public AuthProvider get() {
        // Each get queries all four Providers again, in parameter order: context, preferences,
        // settings, then the client-id repository. Whether those Providers yield fresh or shared
        // objects depends on the ones passed in. If the module returns null, checkNotNull throws a
        // NullPointerException with this message instead of returning null.
        return Preconditions.checkNotNull(
                module.provideAuthProvider(
                        contextProvider.get(),
                        preferencesProvider.get(),
                        settingsProviderProvider.get(),
                        clientIdRepositoryProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
