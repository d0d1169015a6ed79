/*
 * Retrofit service that requests one page of up to twenty articles, sending the page number as the
 * page query parameter.
 */
package com.xe.currency.callbacks;

import com.xe.currency.models.Article;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ArticleService {

    @GET("marketanalysis/ajax/?pagesize=20&page=")
    Call<List<Article>> fetchArticles(@Query("page") int page);

}
