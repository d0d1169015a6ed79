/*
 * Callback that receives a currency replacement, as original and changed data, and an invert
 * request.
 */
package com.xe.currency.ui;

import com.xe.currency.data.CurrencyData;

public interface DoubleCurrencyChangeListener {

    void onCurrencyChanged(CurrencyData original, CurrencyData changed);

    void onInvert();

}
