/*
 * Assigns the receiver's package-private preferences field from a Provider, which onReceive needs
 * before it marks notifications as launched.
 */
package com.xe.currency.receivers;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocalNotificationReceiverMembersInjector implements MembersInjector<LocalNotificationBroadcastReceiver> {
    private final Provider<SharedPreferences> preferencesProvider;

    public LocalNotificationReceiverMembersInjector(Provider<SharedPreferences> preferencesProvider) {
        this.preferencesProvider = preferencesProvider;
    }

    public static MembersInjector<LocalNotificationBroadcastReceiver> create(
            Provider<SharedPreferences> preferencesProvider) {
        return new LocalNotificationReceiverMembersInjector(preferencesProvider);
    }

    @Override
    public void injectMembers(LocalNotificationBroadcastReceiver instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // get runs on every injection; whether receivers share one instance depends on the binding
        // behind the Provider.
        instance.preferences = preferencesProvider.get();
    }
}
