/*
 * Bridges two injected providers, one for a Context and one for SharedPreferences, into
 * AppModule.provideCookieSession so that Dagger can request a CookieSession through its Factory
 * interface.
 */
package com.xe.currency.di.module;

import android.content.Context;
import android.content.SharedPreferences;

import com.xe.currency.support.CookieSession;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies a CookieSession by calling AppModule.provideCookieSession. It caches nothing, so every
 * get() call asks the module again.
 */
public final class CookieSessionFactory implements Factory<CookieSession> {
    private final AppModule module;

    private final Provider<Context> contextProvider;

    private final Provider<SharedPreferences> preferencesProvider;

    public CookieSessionFactory(AppModule module, Provider<Context> contextProvider, Provider<SharedPreferences> preferencesProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public CookieSession get() {
        // The Context is fetched before the SharedPreferences, matching the module's parameter
        // order. A null result from the module stops here with a NullPointerException naming the
        // non-@Nullable rule, rather than reaching the caller.
        return Preconditions.checkNotNull(this.module.provideCookieSession((Context) this.contextProvider.get(), (SharedPreferences) this.preferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static entry point used in place of the constructor; it stores the references and triggers
     * no provider.
     */
    public static Factory<CookieSession> create(AppModule module, Provider<Context> contextProvider, Provider<SharedPreferences> preferencesProvider) {
        return new CookieSessionFactory(module, contextProvider, preferencesProvider);
    }
}
