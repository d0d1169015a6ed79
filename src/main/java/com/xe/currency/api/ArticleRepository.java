/*
 * Fetches one page of articles through the ArticleService asynchronously and hands the outcome to
 * a caller-supplied MutableLiveData. The in-flight call is kept so that cancel() can stop it. A
 * successful response with a non-null body posts the list. An unsuccessful status, an empty body
 * and a transport failure each post null, so observers must treat null as "no articles".
 */
package com.xe.currency.api;

import androidx.lifecycle.MutableLiveData;

import com.xe.currency.callbacks.ArticleService;
import com.xe.currency.models.Article;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Responsibility: Data layer to handle article data
 */
public class ArticleRepository {
    private final ArticleService api;
    private Call<List<Article>> call;

    public ArticleRepository(ArticleService tmiCommonsApi) {
        this.api = tmiCommonsApi;
    }

    public void cancel() {
        if(call != null) {
            call.cancel();
        }
    }

    public void loadArticles(final int page, final MutableLiveData<List<Article>> callback) {
        String prefix = "Grabbing articles from page ";
        String logMessage = prefix + page;
        // The field is overwritten on each load without cancelling what it held, so cancel() only
        // reaches the most recent request.
        call = api.fetchArticles(page);
        call.enqueue(new Callback<List<Article>>() {
            @Override
            public void onResponse(Call<List<Article>> call, Response<List<Article>> httpResponse) {
                List<Article> body;
                if(httpResponse.isSuccessful() && httpResponse.body() != null) {
                    body = httpResponse.body();
                } else {
                    body = null;
                }

                callback.postValue(body);
            }


            @Override
            public void onFailure(Call<List<Article>> call, Throwable e) {
                callback.postValue(null);
            }
        });
    }
}
