/*
 * Exposes a paged article list as LiveData; the repository writes each loaded page into it.
 */
package com.xe.currency.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.xe.currency.api.ArticleRepository;
import com.xe.currency.models.Article;

import java.util.List;

public class ArticlesViewModel extends ViewModel {
    private MutableLiveData<List<Article>> articles = new MutableLiveData<>();
    private ArticleRepository repository;

    public ArticlesViewModel(ArticleRepository repository) {
        this.repository = repository;
    }

    /**
     * The repository receives the LiveData and fills it itself, so callers observe getArticles()
     * instead of waiting for a return value.
     */
    public void loadArticles(int page) {
        repository.loadArticles(page, articles);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Pending repository work is cancelled when the ViewModel is destroyed.
        repository.cancel();
    }

    public LiveData<List<Article>> getArticles() {
        return articles;
    }

}
