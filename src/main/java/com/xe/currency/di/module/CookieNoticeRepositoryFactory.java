/*
 * Adapts XeApiModule.provideCookieNoticeRepository to Dagger's Factory interface. Each get() takes
 * a ServerPingApi from the injected provider and passes it to the module method, with no caching
 * here. The static create builds a factory from the same two arguments as the constructor.
 */
package com.xe.currency.di.module;

import com.xe.currency.api.CookieNoticeRepository;
import com.xe.currency.callbacks.ServerPingApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CookieNoticeRepositoryFactory implements Factory<CookieNoticeRepository> {
    private final XeApiModule module;

    /**
     * Read again on every get(), so whether the ServerPingApi is shared depends only on the
     * provider handed in.
     */
    private final Provider<ServerPingApi> serverPingApiProvider;

    public CookieNoticeRepositoryFactory(XeApiModule module, Provider<ServerPingApi> serverPingApiProvider) {
        this.module = module;
        this.serverPingApiProvider = serverPingApiProvider;
    }

    @Override
    public CookieNoticeRepository get() {
        // A null result from provideCookieNoticeRepository throws NullPointerException.
        return Preconditions.checkNotNull(this.module.provideCookieNoticeRepository((ServerPingApi) this.serverPingApiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<CookieNoticeRepository> create(XeApiModule module, Provider<ServerPingApi> serverPingApiProvider) {
        return new CookieNoticeRepositoryFactory(module, serverPingApiProvider);
    }
}
