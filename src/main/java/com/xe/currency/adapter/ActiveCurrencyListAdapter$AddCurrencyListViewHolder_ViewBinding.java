/*
 * Connects an AddCurrencyListViewHolder to its inflated row. Each view field is looked up by id in
 * the row and cast to its widget type. The flag width and three format strings are read from
 * resources once per holder. The holder's bind method relies on all of these fields being set
 * before it runs.
 */
package com.xe.currency.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xe.currencypro.R;

public class ActiveCurrencyListAdapter$AddCurrencyListViewHolder_ViewBinding implements Unbinder {
    public ActiveCurrencyListAdapter$AddCurrencyListViewHolder_ViewBinding(ActiveCurrencyListAdapter.AddCurrencyListViewHolder target,
                                                                           View source) {
        // findRequiredViewAsType throws, naming the quoted field, when the id is missing from the
        // layout or the view has another type, so the row layout and these ids must stay in step.
        target.addCurrencyLayout = Utils.findRequiredViewAsType(source, R.id.add_currency_layout, "field 'addCurrencyLayout'",
                ConstraintLayout.class);
        target.currencyNameTextView = Utils.findRequiredViewAsType(source, R.id.add_currency, "field 'currencyNameTextView'",
                TextView.class);
        target.currencyFlag = Utils.findRequiredViewAsType(source, R.id.add_currency_flag, "field 'currencyFlag'",
                ImageView.class);
        target.currencyHeader = Utils.findRequiredViewAsType(source, R.id.add_currency_header, "field 'currencyHeader'",
                TextView.class);
        target.selectedIcon = Utils.findRequiredViewAsType(source, R.id.add_currency_selected_icon, "field 'selectedIcon'",
                ImageView.class);

        // Resources come from the row's own context, so getDimension returns the flag width
        // already converted to pixels for that device's density.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.flagWidth = res.getDimension(R.dimen.flag_medium_width);
        target.currencyTextFormat = res.getString(R.string.currency_text_format);
        target.currencyFlagDescription = res.getString(R.string.currency_flag_description);
        target.addCurrencyDescription = res.getString(R.string.add_currency_description);
    }

    @Override
    public void unbind() {
    }
}
