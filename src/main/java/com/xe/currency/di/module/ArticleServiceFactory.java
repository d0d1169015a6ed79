/*
 * Holds the module and two providers. On each get() it pulls an OkHttpClient, then a Context, and
 * passes both to the module method, checking the result for null.
 */
package com.xe.currency.di.module;

import android.content.Context;

import com.xe.currency.callbacks.ArticleService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies ArticleService from MarketAnalysisModule.provideArticleService.
 */
public final class ArticleServiceFactory implements Factory<ArticleService> {
    private final MarketAnalysisModule module;

    /**
     * Each get() calls this provider once; whether the client is shared across calls depends on
     * how the provider is scoped.
     */
    private final Provider<okhttp3.OkHttpClient> okHttpClientProvider;

    private final Provider<Context> contextProvider;

    /**
     * Stores references only; neither provider is called here.
     */
    public ArticleServiceFactory(MarketAnalysisModule module, Provider<okhttp3.OkHttpClient> okHttpClientProvider, Provider<Context> contextProvider) {
        this.module = module;
        this.okHttpClientProvider = okHttpClientProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public ArticleService get() {
        // Every get() rebuilds the builder chain and creates another single-thread executor. A
        // null result would throw NullPointerException.
        return Preconditions.checkNotNull(this.module.provideArticleService((okhttp3.OkHttpClient) this.okHttpClientProvider.get(), (Context) this.contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static form of the constructor, returning the Factory type.
     */
    public static Factory<ArticleService> create(MarketAnalysisModule module, Provider<okhttp3.OkHttpClient> okHttpClientProvider, Provider<Context> contextProvider) {
        return new ArticleServiceFactory(module, okHttpClientProvider, contextProvider);
    }
}
