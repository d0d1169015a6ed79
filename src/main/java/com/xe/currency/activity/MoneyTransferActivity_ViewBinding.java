/*
 * Copies two string resources, a settings endpoint and the settings title, into
 * MoneyTransferActivity; no views are bound. The deprecated view-based constructor only forwards
 * the view's context to the context-based one.
 */
package com.xe.currency.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import com.xe.currencypro.R;

public class MoneyTransferActivity_ViewBinding implements Unbinder {
  @Deprecated public MoneyTransferActivity_ViewBinding(MoneyTransferActivity activity, View source) {
    this(activity, source.getContext());
  }

  public MoneyTransferActivity_ViewBinding(MoneyTransferActivity activity, Context context) {
    Resources res = context.getResources();
    activity.xemtUrlSettingsEndpoint = res.getString(R.string.xemt_ionic_url_settings_endpoint);
    activity.settingTitle = res.getString(R.string.settings_title);
  }

  @Override
  public void unbind() {
  }
}
