/*
 * Exposes AppModule.provideLicenseChecker to Dagger. get() resolves the Context and
 * SharedPreferences providers, passes both to the module and returns its LicenseChecker unchanged.
 */
package com.xe.currency.di.module;

import android.content.Context;
import android.content.SharedPreferences;

import com.xe.currency.services.LicenseChecker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies a LicenseChecker through AppModule.provideLicenseChecker, taking the same
 * Context and SharedPreferences inputs as CookieSessionFactory.
 */
public final class LicenseCheckerFactory implements Factory<LicenseChecker> {
    private final AppModule module;

    private final Provider<Context> contextProvider;

    private final Provider<SharedPreferences> preferencesProvider;

    public LicenseCheckerFactory(AppModule module, Provider<Context> contextProvider, Provider<SharedPreferences> preferencesProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public LicenseChecker get() {
        // Nothing is stored between calls, so each get() resolves both providers again and returns
        // whatever the module makes of them. A null result throws a NullPointerException with the
        // non-@Nullable message.
        return Preconditions.checkNotNull(this.module.provideLicenseChecker((Context) this.contextProvider.get(), (SharedPreferences) this.preferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Only stores the module and both providers; none of them is queried here.
     */
    public static Factory<LicenseChecker> create(AppModule module, Provider<Context> contextProvider, Provider<SharedPreferences> preferencesProvider) {
        return new LicenseCheckerFactory(module, contextProvider, preferencesProvider);
    }
}
