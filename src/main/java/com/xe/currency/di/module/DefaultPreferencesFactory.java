/*
 * Turns AppModule.provideDefaultPreferences into a Dagger Factory. get() takes the Context from
 * contextProvider, passes it to the module and returns the SharedPreferences it gives back.
 */
package com.xe.currency.di.module;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies SharedPreferences from AppModule.provideDefaultPreferences. LocalNotificationPreferencesFactory
 * calls provideLocalNotificationPreferences instead.
 */
public final class DefaultPreferencesFactory implements Factory<SharedPreferences> {
    private final AppModule module;

    private final Provider<Context> contextProvider;

    public DefaultPreferencesFactory(AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public SharedPreferences get() {
        // A null from the module raises a NullPointerException with the non-@Nullable message
        // here, instead of handing null to dependents.
        return Preconditions.checkNotNull(this.module.provideDefaultPreferences((Context) this.contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Builds a new factory on each call; no preferences are requested until get() runs.
     */
    public static Factory<SharedPreferences> create(AppModule module, Provider<Context> contextProvider) {
        return new DefaultPreferencesFactory(module, contextProvider);
    }
}
