/*
 * Each get() passes the Context from its provider to AppModule.provideLocalNotificationPreferences
 * and returns the result. A null result throws NullPointerException with the message below.
 */
package com.xe.currency.di.module;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies SharedPreferences from AppModule.provideLocalNotificationPreferences, not
 * provideDefaultPreferences. DefaultPreferencesFactory is the one that calls
 * provideDefaultPreferences.
 */
public final class LocalNotificationPreferencesFactory implements Factory<SharedPreferences> {
    private final AppModule module;

    private final Provider<Context> contextProvider;

    public LocalNotificationPreferencesFactory(AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public SharedPreferences get() {
        // Nothing is cached, so the module method runs again on every get() and returns whatever
        // it produces that time.
        return Preconditions.checkNotNull(this.module.provideLocalNotificationPreferences((Context) this.contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SharedPreferences> create(AppModule module, Provider<Context> contextProvider) {
        return new LocalNotificationPreferencesFactory(module, contextProvider);
    }
}
