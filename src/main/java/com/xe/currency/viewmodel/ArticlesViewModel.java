/*
 * Keeps the article list in LiveData that outlives configuration changes; loading hands that same
 * LiveData to the repository to fill, and clearing the ViewModel clears the repository.
 */
package com.xe.currency.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.xe.currency.repositories.ArticlesRepository;
import com.xe.currency.models.Article;

import java.util.List;

public class ArticlesViewModel extends ViewModel {

    private MutableLiveData<List<Article>> articles;
    private ArticlesRepository repository;

    public ArticlesViewModel(ArticlesRepository repository) {
        articles = new MutableLiveData<>();
        this.repository = repository;
    }

    public LiveData<List<Article>> getArticles() {
        return articles;
    }

    /**
     * The mode goes to the repository unchanged; results reach the UI only through the LiveData
     * from getArticles.
     */
    public void loadArticles(int articlesMode) {
        repository.fetchArticles(articlesMode, articles);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        repository.clear();
    }


}
