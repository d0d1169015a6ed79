/*
 * Binding for ArticleHtmlActivity: it finds the required WebView, throwing if that id is missing,
 * and reads communityUrl from the source view's resources; unbind does nothing.
 */
package com.xe.currency.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xe.currencypro.R;

public class ArticleHtmlActivity_ViewBinding implements Unbinder {
  public ArticleHtmlActivity_ViewBinding(ArticleHtmlActivity target, View source) {
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    target.communityUrl = res.getString(R.string.community_url);
  }

  @Override
  public void unbind() {
  }
}
