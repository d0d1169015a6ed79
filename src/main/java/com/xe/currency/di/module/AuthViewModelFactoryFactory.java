/*
 * Stores an AuthModule and two providers. On each get() it resolves the Application before the
 * AuthProvider, following argument order, and hands both to the module. If the module returns
 * null, it throws NullPointerException with the fixed message.
 */
package com.xe.currency.di.module;

import android.app.Application;

import com.xe.currency.providers.AuthProvider;
import com.xe.currency.viewmodel.factories.AuthViewModelFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies AuthViewModelFactory from AuthModule.provideAuthViewModelFactory. Its AuthProvider comes from a
 * provider, so each get() may receive a different AuthProvider unless that provider is scoped.
 */
public final class AuthViewModelFactoryFactory implements Factory<AuthViewModelFactory> {
    private final AuthModule module;

    private final Provider<Application> applicationProvider;

    private final Provider<AuthProvider> authProviderProvider;

    /**
     * Resolves nothing; the providers are called only in get(), so building this factory creates
     * no dependencies.
     */
    public AuthViewModelFactoryFactory(
            AuthModule module,
            Provider<Application> applicationProvider,
            Provider<AuthProvider> authProviderProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.authProviderProvider = authProviderProvider;
    }

    /**
     * Static equivalent of the constructor; it returns the Factory type.
     */
    public static Factory<AuthViewModelFactory> create(
            AuthModule module,
            Provider<Application> applicationProvider,
            Provider<AuthProvider> authProviderProvider) {
        return new AuthViewModelFactoryFactory(module, applicationProvider, authProviderProvider);
    }

    @Override
    public AuthViewModelFactory get() {
        // No caching: a second get() calls the module again.
        return Preconditions.checkNotNull(
                module.provideAuthViewModelFactory(applicationProvider.get(), authProviderProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
