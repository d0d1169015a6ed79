package com.xe.currency.di.module;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import e.a.a_2;

/**
 * Supplies SharedPreferences from AppModule.provideLocalNotificationPreferences, not
 * provideDefaultPreferences. CurrencyPreferencesFactory is the one that calls
 * provideDefaultPreferences.
 */
public final class DefaultPreferencesFactory implements Factory<SharedPreferences> {
    private final AppModule module;

    private final a_2<Context> contextProvider;

    public DefaultPreferencesFactory(AppModule module, a_2<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public SharedPreferences get() {
        // A null result from the module throws NullPointerException with the message below.
        return Preconditions.checkNotNull(this.module.provideLocalNotificationPreferences((Context) this.contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SharedPreferences> create(AppModule module, a_2<Context> contextProvider) {
        return new DefaultPreferencesFactory(module, contextProvider);
    }
}
