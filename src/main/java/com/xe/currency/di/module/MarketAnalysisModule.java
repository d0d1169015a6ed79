/*
 * Builds the market-analysis chain: a Retrofit ArticleService, an ArticleRepository that wraps it,
 * and a RepositoryViewModelFactory that wraps the repository. Each method constructs new objects
 * on every call, so the service, repository and view-model factory are shared only if the caller
 * reuses them.
 */
package com.xe.currency.di.module;

import android.content.Context;

import com.xe.currency.api.ArticleRepository;
import com.xe.currency.callbacks.ArticleService;
import com.xe.currency.viewmodel.factories.RepositoryViewModelFactory;
import com.xe.currencypro.R;

import java.util.concurrent.Executors;

public class MarketAnalysisModule {

    ArticleService provideArticleService(okhttp3.OkHttpClient okHttpClient, Context context) {

        // Every call creates a new single-thread executor for Retrofit callbacks. The base URL
        // comes from a string resource read through the given Context.
        retrofit2.Retrofit.Builder builder = new retrofit2.Retrofit.Builder()
                .baseUrl(context.getString(R.string.market_analysis_url))
                .callbackExecutor(Executors.newSingleThreadExecutor())
                .addConverterFactory(retrofit2.converter.jackson.JacksonConverterFactory.create())
                .addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())
                .client(okHttpClient);

        return builder.build().create(ArticleService.class);
    }

    ArticleRepository provideArticleRepository(ArticleService getArticles) {
        return new ArticleRepository(getArticles);
    }

    RepositoryViewModelFactory provideRepositoryViewModelFactory(ArticleRepository articleRepository) {
        return new RepositoryViewModelFactory(articleRepository);
    }

}
