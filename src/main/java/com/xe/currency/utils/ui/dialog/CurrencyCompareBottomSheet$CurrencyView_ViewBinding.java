/*
 * Fills the four view fields of a CurrencyCompareBottomSheet.CurrencyView by finding the flag,
 * code, name and amount views under the given root view.
 */
package com.xe.currency.utils.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xe.currencypro.R;

public class CurrencyCompareBottomSheet$CurrencyView_ViewBinding implements Unbinder {
  public CurrencyCompareBottomSheet$CurrencyView_ViewBinding(CurrencyCompareBottomSheet.CurrencyView target,
      View source) {
    // Each lookup throws if the id is missing under source or the view has another type, so a card
    // layout must contain all four views.
    target.currencyFlag = Utils.findRequiredViewAsType(source, R.id.flag, "field 'currencyFlag'", ImageView.class);
    target.currencyCode = Utils.findRequiredViewAsType(source, R.id.code, "field 'currencyCode'", TextView.class);
    target.currencyName = Utils.findRequiredViewAsType(source, R.id.name, "field 'currencyName'", TextView.class);
    target.currencyAmount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'currencyAmount'", TextView.class);
  }

  /**
   * Does nothing, so the target keeps its view references after unbinding.
   */
  @Override
  public void unbind() {
  }
}
