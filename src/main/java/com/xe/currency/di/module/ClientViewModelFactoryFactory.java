/*
 * Wraps XeApiModule.provideClientViewModelFactory as a Dagger Factory. Each get() asks
 * repositoryProvider for a CookieNoticeRepository, passes it to the module and returns the
 * resulting ClientViewModelFactory. A null from the module throws a NullPointerException carrying
 * the given message.
 */
package com.xe.currency.di.module;

import com.xe.currency.api.CookieNoticeRepository;
import com.xe.currency.viewmodel.factories.ClientViewModelFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ClientViewModelFactoryFactory implements Factory<ClientViewModelFactory> {
    private final XeApiModule module;

    /**
     * Read only inside get(), never in the constructor, so building this factory does not build
     * the repository.
     */
    private final Provider<CookieNoticeRepository> repositoryProvider;

    public ClientViewModelFactoryFactory(XeApiModule module, Provider<CookieNoticeRepository> repositoryProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public ClientViewModelFactory get() {
        // provideClientViewModelFactory always returns a new object, so the null check cannot fire. Each
        // call still builds a fresh factory.
        return Preconditions.checkNotNull(this.module.provideClientViewModelFactory((CookieNoticeRepository) this.repositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ClientViewModelFactory> create(XeApiModule module, Provider<CookieNoticeRepository> repositoryProvider) {
        return new ClientViewModelFactoryFactory(module, repositoryProvider);
    }
}
