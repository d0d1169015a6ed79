/*
 * Sets up a HelpViewHolder. The help text view is looked up by id, and a click anywhere on the
 * help layout calls goToHelpMenu, debounced so a rapid double tap starts one activity. Both ids
 * must exist in the help item layout or construction throws.
 */
package com.xe.currency.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xe.currencypro.R;

public class HelpAdapter$HelpViewHolder_ViewBinding implements Unbinder {
    public HelpAdapter$HelpViewHolder_ViewBinding(final HelpAdapter.HelpViewHolder target, View source) {
        target.helpText = Utils.findRequiredViewAsType(source, R.id.help_text, "field 'helpText'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.help_layout, "method 'goToHelpMenu'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goToHelpMenu();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
