/*
 * Builds the authentication objects from supplied dependencies: a ClientIdRepository from a
 * ConfigApi and SharedPreferences, an AuthProvider whose last input is that repository type, and a
 * view-model factory that wraps an AuthProvider.
 */
package com.xe.currency.di.module;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import app.api.ConfigApi;
import app.remote.repo.ClientIdRepository;
import com.xe.currency.providers.AuthProvider;
import com.xe.currency.providers.SettingsProvider;
import com.xe.currency.viewmodel.factories.AuthViewModelFactory;

public class AuthModule {

    public ClientIdRepository provideClientIdRepository(final ConfigApi backend, final SharedPreferences preferences) {
        return new ClientIdRepository(backend, preferences);
    }

    public AuthViewModelFactory provideAuthViewModelFactory(final Application application, final AuthProvider authProvider) {
        return new AuthViewModelFactory(application, authProvider);
    }

    /**
     * Returns a new AuthProvider on every call. The ClientIdRepository arrives as preferenceStore
     * and is passed fourth, so the argument order must match the AuthProvider constructor.
     */
    public AuthProvider provideAuthProvider(
            final Context context,
            final SharedPreferences preferences,
            final SettingsProvider settingsProvider,
            final ClientIdRepository preferenceStore) {
        return new AuthProvider(context, preferences, settingsProvider, preferenceStore);
    }
}
