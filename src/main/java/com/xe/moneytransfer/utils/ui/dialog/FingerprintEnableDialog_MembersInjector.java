/*
 * Fills a FingerprintEnableDialog's package-private preferences, settingsProvider and authProvider
 * fields from three Providers supplied at construction. create is a static factory that is
 * equivalent to calling the constructor. injectMembers pulls one value from each Provider on every
 * call and assigns it directly, which works because this class shares the dialog's package.
 */
package com.xe.moneytransfer.utils.ui.dialog;

import android.content.SharedPreferences;

import com.xe.currency.providers.AuthProvider;
import com.xe.currency.providers.SettingsProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FingerprintEnableDialog_MembersInjector implements MembersInjector<FingerprintEnableDialog> {

    private final Provider<SharedPreferences> preferencesProvider;
    private final Provider<SettingsProvider> settingsProviderProvider;
    private final Provider<AuthProvider> authProviderProvider;

    public FingerprintEnableDialog_MembersInjector(Provider<SharedPreferences> preferencesProvider,
            Provider<SettingsProvider> settingsProviderProvider, Provider<AuthProvider> authProviderProvider) {
        this.preferencesProvider = preferencesProvider;
        this.settingsProviderProvider = settingsProviderProvider;
        this.authProviderProvider = authProviderProvider;
    }

    public static MembersInjector<FingerprintEnableDialog> create(Provider<SharedPreferences> preferencesProvider,
            Provider<SettingsProvider> settingsProviderProvider, Provider<AuthProvider> authProviderProvider) {
        return new FingerprintEnableDialog_MembersInjector(preferencesProvider, settingsProviderProvider, authProviderProvider);
    }

    @Override
    public void injectMembers(FingerprintEnableDialog instance) {
        // A null target is rejected up front with a NullPointerException rather than failing
        // partway through the assignments.
        if( instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.preferences = preferencesProvider.get();
        instance.settingsProvider = settingsProviderProvider.get();
        instance.authProvider = authProviderProvider.get();
    }
}
