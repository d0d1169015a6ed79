/*
 * Fills an AddCurrencyListViewHolder's five views from its inflated row. It also preloads colours,
 * the flag width and three format strings from resources, so each holder reads resources once
 * rather than on every bind. It is invoked by ButterKnife.bind in the holder's constructor, before
 * the adapter's bind uses these fields. Each required lookup fails with the quoted field name in
 * its message if the layout lacks that id.
 */
package com.xe.currency.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xe.currencypro.R;

public class SelectCurrencyListAdapter$AddCurrencyListViewHolder_ViewBinding implements Unbinder {
  public SelectCurrencyListAdapter$AddCurrencyListViewHolder_ViewBinding(
      SelectCurrencyListAdapter.AddCurrencyListViewHolder holder, View source) {
    holder.addCurrencyLayout = Utils.findRequiredViewAsType(source, R.id.add_currency_layout, "field 'addCurrencyLayout'", ConstraintLayout.class);
    holder.currencyNameTextView = Utils.findRequiredViewAsType(source, R.id.add_currency, "field 'currencyNameTextView'", TextView.class);
    holder.currencyFlag = Utils.findRequiredViewAsType(source, R.id.add_currency_flag, "field 'currencyFlag'", ImageView.class);
    holder.currencyHeader = Utils.findRequiredViewAsType(source, R.id.add_currency_header, "field 'currencyHeader'", TextView.class);
    holder.selectedIcon = Utils.findRequiredViewAsType(source, R.id.add_currency_selected_icon, "field 'selectedIcon'", ImageView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    // ContextCompat.getColor yields a resolved colour int rather than a resource id, so these
    // values can be handed straight to views.
    holder.textColor = ContextCompat.getColor(context, R.color.default_font_color);
    holder.backgroundColor = ContextCompat.getColor(context, R.color.white);
    holder.selectedBackgroundColor = ContextCompat.getColor(context, R.color.gray);
    // getDimension returns the size already converted to pixels for the current display, as a
    // float, and bind passes it to BitmapUtils.createAvatarBitmap.
    holder.flagWidth = res.getDimension(R.dimen.flag_medium_width);
    holder.currencyTextFormat = res.getString(R.string.currency_text_format);
    holder.currencyFlagDescription = res.getString(R.string.currency_flag_description);
    holder.addCurrencyDescription = res.getString(R.string.add_currency_description);
  }

  @Override
  public void unbind() {
  }
}
