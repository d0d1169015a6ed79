/*
 * Connects a CurrencyViewHolder to its inflated row. It stores the flag, code, name, amount and
 * conversion-detail views in the holder, sends taps on the card to makeBaseCurrency and taps on
 * the "more" view to showBottomSheet, and loads a color, the flag width and five format or
 * description strings from resources. ButterKnife.bind runs it from the holder's constructor, so
 * bindCurrency can rely on every field being set.
 */
package com.xe.currency.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xe.currencypro.R;

public class HomeCurrencyListAdapter$CurrencyViewHolder_ViewBinding implements Unbinder {
  public HomeCurrencyListAdapter$CurrencyViewHolder_ViewBinding(HomeCurrencyListAdapter.CurrencyViewHolder target,
      View source) {
    // Each lookup throws if the id is missing from the layout or has the wrong view class; the
    // quoted text names the field in that error.
    target.currencyFlag = Utils.findRequiredViewAsType(source, R.id.flag, "field 'currencyFlag'", ImageView.class);
    target.currencyCode = Utils.findRequiredViewAsType(source, R.id.code, "field 'currencyCode'", TextView.class);
    target.currencyName = Utils.findRequiredViewAsType(source, R.id.name, "field 'currencyName'", TextView.class);
    target.currencyAmount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'currencyAmount'", TextView.class);
    target.unitConversion = Utils.findRequiredViewAsType(source, R.id.unit_conversion, "field 'unitConversion'", TextView.class);
    // The card and the "more" view each get their own debounced listener, so a quick repeat tap
    // triggers its method only once; the local view variable is reused for the second lookup.
    View view = Utils.findRequiredView(source, R.id.card_view_currency, "method 'makeBaseCurrency'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.makeBaseCurrency();
      }
    });
    view = Utils.findRequiredView(source, R.id.more, "method 'showBottomSheet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showBottomSheet();
      }
    });
    // Strings such as amountFormat and rateFormat are fetched once per holder and later passed as
    // format patterns during binding.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.colorBlack = ContextCompat.getColor(context, R.color.black);
    target.flagWidth = res.getDimension(R.dimen.flag_large_width);
    target.amountFormat = res.getString(R.string.amount_format);
    target.currencyFlagDescription = res.getString(R.string.currency_flag_description);
    target.noRate = res.getString(R.string.no_rate);
    target.rateFormat = res.getString(R.string.rate_format);
    target.currencyListItemDescription = res.getString(R.string.currency_list_item_description);
  }

  @Override
  public void unbind() {
  }
}
