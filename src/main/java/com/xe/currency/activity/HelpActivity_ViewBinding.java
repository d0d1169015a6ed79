/*
 * Binds the help RecyclerView from the inflated layout into HelpActivity; findRequiredViewAsType
 * throws when the id is absent or the view has another class, and unbind clears nothing.
 */
package com.xe.currency.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xe.currencypro.R;

public class HelpActivity_ViewBinding implements Unbinder {
  public HelpActivity_ViewBinding(HelpActivity target, View source) {
    target.helpRecyclerView = Utils.findRequiredViewAsType(source, R.id.help_recycler_view, "field 'helpRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
