/*
 * Adapts MarketAnalysisModule.provideRepositoryViewModelFactory to Dagger's Factory contract for
 * RepositoryViewModelFactory. The ArticleRepository provider is stored unresolved. get() resolves
 * one repository, passes it to the module and returns the result after the null check, while
 * create() is a static equivalent of the constructor.
 */
package com.xe.currency.di.module;

import com.xe.currency.api.ArticleRepository;
import com.xe.currency.viewmodel.factories.RepositoryViewModelFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies a RepositoryViewModelFactory wrapping the ArticleRepository from its provider.
 */
public final class RepositoryViewModelFactoryFactory implements Factory<RepositoryViewModelFactory> {
    private final MarketAnalysisModule module;

    private final Provider<ArticleRepository> repositoryProvider;

    public RepositoryViewModelFactoryFactory(MarketAnalysisModule module, Provider<ArticleRepository> repositoryProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public RepositoryViewModelFactory get() {
        // provideRepositoryViewModelFactory always constructs a new object, so NullPointerException
        // cannot occur here. Each call yields a distinct instance.
        return Preconditions.checkNotNull(this.module.provideRepositoryViewModelFactory((ArticleRepository) this.repositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Returns a new, uncached factory; any reuse of the built RepositoryViewModelFactory must come
     * from a scoped wrapper around it.
     */
    public static Factory<RepositoryViewModelFactory> create(MarketAnalysisModule module, Provider<ArticleRepository> repositoryProvider) {
        return new RepositoryViewModelFactoryFactory(module, repositoryProvider);
    }
}
