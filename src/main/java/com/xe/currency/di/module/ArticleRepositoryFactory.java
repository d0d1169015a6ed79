/*
 * Adapts MarketAnalysisModule.provideArticleRepository to Dagger's Factory interface. get() takes
 * an ArticleService from the injected provider, hands it to the module and returns the repository
 * built around it. The static create method only wires the two references together, so no service
 * is requested until get() runs.
 */
package com.xe.currency.di.module;

import com.xe.currency.api.ArticleRepository;
import com.xe.currency.callbacks.ArticleService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ArticleRepositoryFactory implements Factory<ArticleRepository> {
    private final MarketAnalysisModule module;

    /**
     * Queried once per get(), so how long each ArticleService lives is decided by this provider,
     * not by the factory.
     */
    private final Provider<ArticleService> serviceProvider;

    public ArticleRepositoryFactory(MarketAnalysisModule module, Provider<ArticleService> serviceProvider) {
        this.module = module;
        this.serviceProvider = serviceProvider;
    }

    @Override
    public ArticleRepository get() {
        // provideArticleRepository always constructs, so the null check cannot fire. A new
        // repository is returned on each call.
        return Preconditions.checkNotNull(this.module.provideArticleRepository((ArticleService) this.serviceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ArticleRepository> create(MarketAnalysisModule module, Provider<ArticleService> serviceProvider) {
        return new ArticleRepositoryFactory(module, serviceProvider);
    }
}
