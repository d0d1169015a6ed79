/*
 * Connects a BaseCurrencyViewHolder to its inflated row. It finds the flag, code, name, amount and
 * calculator-icon views by id and stores them in the holder's fields, routes taps on the card to
 * openCalculator, and copies two colors, the flag width and two description strings from resources
 * into the holder. ButterKnife.bind runs it from the holder's constructor, which is before
 * bindBase reads any of these fields.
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

public class HomeCurrencyListAdapter$BaseCurrencyViewHolder_ViewBinding implements Unbinder {
  public HomeCurrencyListAdapter$BaseCurrencyViewHolder_ViewBinding(HomeCurrencyListAdapter.BaseCurrencyViewHolder target,
      View source) {
    // findRequiredViewAsType throws if the layout has no view with this id or the view is not of
    // the given class; the quoted text names the field in that error.
    target.currencyFlag = Utils.findRequiredViewAsType(source, R.id.flag, "field 'currencyFlag'", ImageView.class);
    target.currencyCode = Utils.findRequiredViewAsType(source, R.id.code, "field 'currencyCode'", TextView.class);
    target.currencyName = Utils.findRequiredViewAsType(source, R.id.name, "field 'currencyName'", TextView.class);
    target.baseAmount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'baseAmount'", TextView.class);
    target.calculatorIcon = Utils.findRequiredViewAsType(source, R.id.calculator_icon, "field 'calculatorIcon'", ImageView.class);
    // The debounced listener drops a second tap that arrives before the first has been handled, so
    // one quick double tap runs openCalculator once.
    View view = Utils.findRequiredView(source, R.id.card_view_currency, "method 'openCalculator'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openCalculator();
      }
    });
    // Resources come from the row's own context, so colors and strings resolve against that
    // context's theme and configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.colorCyan = ContextCompat.getColor(context, R.color.cyan);
    target.colorWhite = ContextCompat.getColor(context, R.color.white);
    target.flagWidth = res.getDimension(R.dimen.flag_large_width);
    target.baseCurrencyDescription = res.getString(R.string.base_currency_description);
    target.currencyFlagDescription = res.getString(R.string.currency_flag_description);
  }

  @Override
  public void unbind() {
  }
}
