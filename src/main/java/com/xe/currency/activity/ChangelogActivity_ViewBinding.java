/*
 * Binding for ChangelogActivity that assigns changelogList from the required RecyclerView with id
 * list, throwing if that view is missing; unbind clears nothing.
 */
package com.xe.currency.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xe.currencypro.R;

public class ChangelogActivity_ViewBinding implements Unbinder {
  public ChangelogActivity_ViewBinding(ChangelogActivity target, View source) {
    target.changelogList = Utils.findRequiredViewAsType(source, R.id.list, "field 'changelogList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
