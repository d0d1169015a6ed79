package com.xe.currency.di.module;

import android.content.Context;

import com.xe.currency.callbacks.ServerPingApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import e.a.a_2;

/**
 * Supplies ServerPingApi from XeApiModule.provideXeApi.
 */
public final class XeApiServiceFactory implements Factory<ServerPingApi> {
    private final XeApiModule module;

    private final a_2<okhttp3.d0> okHttpClientProvider;

    private final a_2<Context> contextProvider;

    public XeApiServiceFactory(XeApiModule module, a_2<okhttp3.d0> okHttpClientProvider, a_2<Context> contextProvider) {
        this.module = module;
        this.okHttpClientProvider = okHttpClientProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public ServerPingApi get() {
        // Each call runs the whole builder chain again and creates another single-thread executor.
        // The okHttpClient provider is read before the context.
        return Preconditions.checkNotNull(this.module.provideXeApi((okhttp3.d0) this.okHttpClientProvider.get(), (Context) this.contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ServerPingApi> create(XeApiModule module, a_2<okhttp3.d0> okHttpClientProvider, a_2<Context> contextProvider) {
        return new XeApiServiceFactory(module, okHttpClientProvider, contextProvider);
    }
}
