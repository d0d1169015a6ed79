/*
 * Binds the article list and the coordinator used for snackbars into MarketAnalysisActivity, then
 * reads the dismiss label and the failed-articles message through the source view's context. Both
 * views are required, so a layout missing either id makes the constructor throw; unbind clears
 * nothing.
 */
package com.xe.currency.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xe.currencypro.R;

public class MarketAnalysisActivity_ViewBinding implements Unbinder {
  public MarketAnalysisActivity_ViewBinding(MarketAnalysisActivity activity, View source) {
    activity.articlesRecyclerView = Utils.findRequiredViewAsType(source, R.id.articles_recycler_view, "field 'articlesRecyclerView'", RecyclerView.class);
    activity.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinatorLayout'", CoordinatorLayout.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    activity.dismissString = res.getString(R.string.dismiss);
    activity.failedArticlesString = res.getString(R.string.failed_retrieving_articles);
  }

  @Override
  public void unbind() {
  }
}
