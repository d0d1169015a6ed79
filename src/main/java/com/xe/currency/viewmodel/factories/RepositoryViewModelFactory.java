/*
 * Supplies an ArticlesViewModel built on the ArticleRepository passed in.
 */
package com.xe.currency.viewmodel.factories;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.xe.currency.api.ArticleRepository;
import com.xe.currency.model.ArticlesViewModel;

public class RepositoryViewModelFactory implements ViewModelProvider.Factory {

    private ArticleRepository repository;

    public RepositoryViewModelFactory(ArticleRepository repository) {
        this.repository = repository;
    }

    /**
     * Ignores modelClass. Every call builds a new ArticlesViewModel over the same repository and
     * casts it unchecked to T.
     */
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new ArticlesViewModel(repository);
    }

}
