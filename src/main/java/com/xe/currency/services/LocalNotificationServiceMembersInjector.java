/*
 * Fills LocalNotificationService's public provider field from a Provider; onHandleWork calls
 * handleScheduling on that field. The static create only wraps the constructor.
 */
package com.xe.currency.services;

import com.xe.currency.providers.LocalNotificationProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocalNotificationServiceMembersInjector implements MembersInjector<LocalNotificationService> {
    private final Provider<LocalNotificationProvider> localNotificationProviderProvider;

    public LocalNotificationServiceMembersInjector(
            Provider<LocalNotificationProvider> localNotificationProviderProvider
    ) {
        this.localNotificationProviderProvider = localNotificationProviderProvider;
    }

    public static MembersInjector<LocalNotificationService> create(
            Provider<LocalNotificationProvider> localNotificationProviderProvider
    ) {
        return new LocalNotificationServiceMembersInjector(
                localNotificationProviderProvider
        );
    }

    @Override
    public void injectMembers(LocalNotificationService instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // get runs on every injection; whether service instances share one provider depends on the
        // binding behind the Provider. A null service is rejected first with an explicit message.
        instance.localNotificationProviderFactory = localNotificationProviderProvider.get();
    }
}
