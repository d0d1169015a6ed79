package com.xe.currency.di.module;

import android.content.Context;

import com.xe.currency.callbacks.ArticleService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import e.a.a_2;

/**
 * Supplies ArticleService from MarketAnalysisModule.provideMarketAnalysisApi.
 */
public final class MarketAnalysisServiceFactory implements Factory<ArticleService> {
    private final MarketAnalysisModule module;

    private final a_2<okhttp3.d0> okHttpClientProvider;

    private final a_2<Context> contextProvider;

    public MarketAnalysisServiceFactory(MarketAnalysisModule module, a_2<okhttp3.d0> okHttpClientProvider, a_2<Context> contextProvider) {
        this.module = module;
        this.okHttpClientProvider = okHttpClientProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public ArticleService get() {
        // Every get() rebuilds the builder chain and creates another single-thread executor. A
        // null result would throw NullPointerException.
        return Preconditions.checkNotNull(this.module.provideMarketAnalysisApi((okhttp3.d0) this.okHttpClientProvider.get(), (Context) this.contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ArticleService> create(MarketAnalysisModule module, a_2<okhttp3.d0> okHttpClientProvider, a_2<Context> contextProvider) {
        return new MarketAnalysisServiceFactory(module, okHttpClientProvider, contextProvider);
    }
}
