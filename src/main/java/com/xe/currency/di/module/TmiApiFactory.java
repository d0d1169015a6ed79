/*
 * Adapts Tmi4Module.provideTmi4Api to Dagger as a Factory for the TmiApi client. It stores the
 * module with OkHttpClient and Context providers and resolves them only inside get(). That method
 * calls the module and refuses a null client by throwing NullPointerException.
 */
package com.xe.currency.di.module;

import android.content.Context;

import com.xe.currency.callbacks.TmiApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Supplies TmiApi through Tmi4Module.provideTmi4Api. The other Tmi4Module factories here take a
 * TmiApi provider as input.
 */
public final class TmiApiFactory implements Factory<TmiApi> {
    private final Tmi4Module module;

    private final Provider<OkHttpClient> okHttpClientProvider;

    private final Provider<Context> contextProvider;

    public TmiApiFactory(
            Tmi4Module module,
            Provider<OkHttpClient> okHttpClientProvider,
            Provider<Context> contextProvider) {
        this.module = module;
        this.okHttpClientProvider = okHttpClientProvider;
        this.contextProvider = contextProvider;
    }

    public static Factory<TmiApi> create(
            Tmi4Module module,
            Provider<OkHttpClient> okHttpClientProvider,
            Provider<Context> contextProvider) {
        return new TmiApiFactory(module, okHttpClientProvider, contextProvider);
    }

    @Override
    public TmiApi get() {
        // The OkHttpClient is resolved before the Context, matching the module parameter order;
        // each call repeats the module call, so one shared client requires scoping around this
        // factory.
        return Preconditions.checkNotNull(
                module.provideTmi4Api(okHttpClientProvider.get(), contextProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
