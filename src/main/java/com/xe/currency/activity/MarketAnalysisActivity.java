/*
 * Shows a paged list of articles loaded through ArticlesViewModel and lets the adapter request a
 * retry. onCreate binds views and injects dependencies before setupArticlesList and setupViewModel
 * run. setupViewModel starts the load of page 0 and marks a load as pending. The observer appends
 * each delivered page to the running list, advances page and clears the pending flag, or shows a
 * snackbar when the delivery is null. Retries reuse the current page number, so a failed page is
 * asked for again, not skipped.
 */
package com.xe.currency.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.xe.currency.XeApplication;
import com.xe.currency.adapter.ArticlesListAdapter;
import com.xe.currency.callbacks.RetryListener;
import com.xe.currency.models.Article;
import com.xe.currency.providers.AnalyticsProvider;
import com.xe.currency.support.UiUtils;
import com.xe.currency.model.ArticlesViewModel;
import com.xe.currency.viewmodel.factories.RepositoryViewModelFactory;
import com.xe.currencypro.R;

import java.util.ArrayList;
import java.util.List;

public class MarketAnalysisActivity extends AppCompatActivity implements RetryListener {
  RecyclerView articlesRecyclerView;
  CoordinatorLayout coordinatorLayout;
  String failedArticlesString;
  String dismissString;
  RepositoryViewModelFactory viewModelFactory;
  AnalyticsProvider analyticsProvider;
  private ArticlesListAdapter articlesAdapter;
  private ArticlesViewModel viewModel;
  /**
   * Grows across pages; the adapter is handed this same list after each delivery.
   */
  private ArrayList<Article> articles = new ArrayList<>();
  /**
   * True from a load request until the observer gets its result; onRetryRequested checks it.
   */
  private boolean loading;
  /**
   * Page to request next; only non-null deliveries increment it, so after pages 0 and 1 arrive it
   * is 2.
   */
  private int page = 0;
  private Observer<List<Article>> articlesObserver = new Observer<List<Article>>() {
    @Override public void onChanged(List<Article> articles) {
      // null marks a failed load; page is left as it is, so a retry asks for the same page.
      if (articles != null) {
        ++page;
        MarketAnalysisActivity.this.articles.addAll(articles);
        articlesAdapter.setArticles(MarketAnalysisActivity.this.articles);
        articlesAdapter.notifyItemInserted(MarketAnalysisActivity.this.articles.size());
        articlesAdapter.notifyDataSetChanged();
      } else {
        UiUtils.showSnackbar(coordinatorLayout, failedArticlesString, dismissString);
      }
      loading = false;
    }
  };

  private void setupArticlesList() {
    analyticsProvider.trackView("MarketAnalysis", null);

    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowHomeEnabled(true);
    }
    articlesAdapter = new ArticlesListAdapter();
    articlesAdapter.setListener(this);
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    articlesRecyclerView.setLayoutManager(layoutManager);
    articlesRecyclerView.setAdapter(articlesAdapter);
  }

  private void setupViewModel() {
    viewModel = ViewModelProviders.of(this, viewModelFactory).get(ArticlesViewModel.class);
    // The observer is tied to this activity's lifecycle, so deliveries stop once the activity is
    // destroyed.
    viewModel.getArticles().observe(this, articlesObserver);
    viewModel.loadArticles(page);
    loading = true;
  }

  @Override
  public void onRetryRequested() {
    // Retries are ignored while a load is still pending.
    if (!loading) {
      loading = true;
      viewModel.loadArticles(page);
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_market_analysis);
    setRequestedOrientation(UiUtils.getScreenOrientation(this));
    ButterKnife.bind(this);
    XeApplication application = (XeApplication) this.getApplication();
    application.getAppComponent().inject(this);

    setupArticlesList();
    setupViewModel();
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }
}
