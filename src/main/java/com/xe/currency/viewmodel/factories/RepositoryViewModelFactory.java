package com.xe.currency.viewmodel.factories;

import androidx.lifecycle.u;

import com.xe.currency.api.ArticleRepository;
import com.xe.currency.model.ArticlesViewModel;

/**
 * Ignores modelClass: every request returns a new ArticlesViewModel built on the one repository
 * given here.
 */
public class RepositoryViewModelFactory implements u.b_2 {

    private ArticleRepository repository;

    public RepositoryViewModelFactory(ArticleRepository repository) {
        this.repository = repository;
    }

    @Override
    public ArticlesViewModel a(Class modelClass) {
        return new ArticlesViewModel(repository);
    }

}
