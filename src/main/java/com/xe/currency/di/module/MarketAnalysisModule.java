package com.xe.currency.di.module;

import android.content.Context;

import com.xe.currency.api.ArticleRepository;
import com.xe.currency.callbacks.ArticleService;
import com.xe.currency.viewmodel.factories.RepositoryViewModelFactory;
import com.xe.currencypro.R;

import java.util.concurrent.Executors;

/**
 * Builds the ArticleService chain: the API using R.string.market_analysis_url, then an
 * ArticleRepository, then a RepositoryViewModelFactory.
 */
public class MarketAnalysisModule {

    ArticleService provideMarketAnalysisApi(okhttp3.d0 okHttpClient, Context context) {

        // Each call creates its own single-thread executor, separate from the one XeApiModule
        // creates.
        retrofit2.r.b_2 builder = new retrofit2.r.b_2()
                .a(context.getString(R.string.market_analysis_url))
                .a(Executors.newSingleThreadExecutor())
                .a(retrofit2.v.a.a_2.a())
                .a(retrofit2.u.a.g.a())
                .a(okHttpClient);

        return builder.a().a(ArticleService.class);
    }

    ArticleRepository provideMarketAnalysisService(ArticleService getArticles) {
        return new ArticleRepository(getArticles);
    }

    RepositoryViewModelFactory provideMarketAnalysisRepository(ArticleRepository articleRepository) {
        return new RepositoryViewModelFactory(articleRepository);
    }

}
