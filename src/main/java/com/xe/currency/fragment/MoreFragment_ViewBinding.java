/*
 * Sets MoreFragment's fields from its inflated view: the menu list is looked up by id, and the
 * endpoint string is read from the view's resources.
 */
package com.xe.currency.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xe.currencypro.R;

public class MoreFragment_ViewBinding implements Unbinder {
    public MoreFragment_ViewBinding(MoreFragment target, View source) {
        // Throws if the layout has no such view.
        target.moreMenuRecyclerView = Utils.findRequiredViewAsType(source, R.id.more_menu_recycler_view,
                "field 'moreMenuRecyclerView'",
                RecyclerView.class);

        target.xemtUrlSettingsEndpoint = source.getContext().getResources().getString(R.string.xemt_ionic_url_settings_endpoint);
    }

    @Override
    public void unbind() {
    }
}
