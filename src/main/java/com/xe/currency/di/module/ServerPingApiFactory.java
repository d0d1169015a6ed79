/*
 * Exposes XeApiModule.provideServerPingApi to Dagger as a Factory for ServerPingApi. The
 * constructor keeps the module along with unresolved OkHttpClient and Context providers. get()
 * resolves both, lets the module build the API and rejects a null result with
 * NullPointerException. create() mirrors the constructor for component code.
 */
package com.xe.currency.di.module;

import android.content.Context;

import com.xe.currency.callbacks.ServerPingApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies ServerPingApi from XeApiModule.provideServerPingApi.
 */
public final class ServerPingApiFactory implements Factory<ServerPingApi> {
    private final XeApiModule module;

    /**
     * Declared with the fully qualified okhttp3.OkHttpClient type; the client is whatever this
     * provider yields on each get(), and it is shared only if the provider is scoped.
     */
    private final Provider<okhttp3.OkHttpClient> okHttpClientProvider;

    private final Provider<Context> contextProvider;

    public ServerPingApiFactory(XeApiModule module, Provider<okhttp3.OkHttpClient> okHttpClientProvider, Provider<Context> contextProvider) {
        this.module = module;
        this.okHttpClientProvider = okHttpClientProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public ServerPingApi get() {
        // Each call runs the whole builder chain again and creates another single-thread executor.
        // The okHttpClient provider is read before the context.
        return Preconditions.checkNotNull(this.module.provideServerPingApi((okhttp3.OkHttpClient) this.okHttpClientProvider.get(), (Context) this.contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ServerPingApi> create(XeApiModule module, Provider<okhttp3.OkHttpClient> okHttpClientProvider, Provider<Context> contextProvider) {
        return new ServerPingApiFactory(module, okHttpClientProvider, contextProvider);
    }
}
