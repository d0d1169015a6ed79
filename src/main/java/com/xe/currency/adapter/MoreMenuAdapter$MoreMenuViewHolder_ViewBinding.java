/*
 * Wires a MoreMenuViewHolder to its inflated row by filling the holder's icon and text views,
 * routing clicks on the row layout to goToSecondaryMenu, and copying two strings from resources
 * into the holder. It runs from ButterKnife.bind in the holder's constructor, so these fields are
 * set before the adapter first calls bind.
 */
package com.xe.currency.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xe.currencypro.R;

public class MoreMenuAdapter$MoreMenuViewHolder_ViewBinding implements Unbinder {
  public MoreMenuAdapter$MoreMenuViewHolder_ViewBinding(final MoreMenuAdapter.MoreMenuViewHolder holder,
      View source) {
    // Each required lookup fails if the row lacks that id, and the quoted field name goes into the
    // error message.
    holder.menuIcon = Utils.findRequiredViewAsType(source, R.id.menu_icon, "field 'menuIcon'", ImageView.class);
    holder.menuText = Utils.findRequiredViewAsType(source, R.id.menu_text, "field 'menuText'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.more_menu_layout, "method 'goToSecondaryMenu'");
    // The debouncing listener forwards taps through doClick and drops taps that follow too closely
    // on one already handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        holder.goToSecondaryMenu();
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    holder.moreMenuIconDescription = res.getString(R.string.more_menu_icon_description);
    holder.xemtUrlSettingsEndpoint = res.getString(R.string.xemt_ionic_url_settings_endpoint);
  }

  @Override
  public void unbind() {
  }
}
