/*
 * Binds the fragment's recycler view by id; the lookup fails when the inflated layout lacks that
 * id or the view is not a RecyclerView, and unbind releases nothing.
 */
package com.xe.currency.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xe.currencypro.R;

public class ActiveCurrencyListFragment_ViewBinding implements Unbinder {
  public ActiveCurrencyListFragment_ViewBinding(ActiveCurrencyListFragment target, View source) {
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {}
}
