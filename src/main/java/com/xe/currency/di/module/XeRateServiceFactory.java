package com.xe.currency.di.module;

import com.xe.currency.api.CookieNoticeRepository;
import com.xe.currency.callbacks.ServerPingApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies a CookieNoticeRepository built around the ServerPingApi from its provider. A new
 * repository is made on every get().
 */
public final class XeRateServiceFactory implements Factory<CookieNoticeRepository> {
    private final XeApiModule module;

    private final Provider<ServerPingApi> xeApiProvider;

    public XeRateServiceFactory(XeApiModule module, Provider<ServerPingApi> xeApiProvider) {
        this.module = module;
        this.xeApiProvider = xeApiProvider;
    }

    @Override
    public CookieNoticeRepository get() {
        // A null result from provideXeRateService throws NullPointerException.
        return Preconditions.checkNotNull(this.module.provideXeRateService((ServerPingApi) this.xeApiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<CookieNoticeRepository> create(XeApiModule module, Provider<ServerPingApi> xeApiProvider) {
        return new XeRateServiceFactory(module, xeApiProvider);
    }
}
