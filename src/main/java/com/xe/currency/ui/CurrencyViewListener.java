package com.xe.currency.ui;

import android.view.View;

import com.xe.currency.ui.view.CurrencyView;

/**
 * A listener used to inform the Activity that an action from a CurrencyView was called. The
 * actions for "Tap to change rate and Calc" notify the activity that <b>this</b> Currency view
 * is the one that needs to have the necessary actions for those buttons applied to it.
 *
 */
public interface CurrencyViewListener {

    /**
     *
     * Alerts the ConverterActivity of what CurrencyView instance was just converted.
     *
     * @param currencyView - The instance of the currency view that is to be converted
     */
    void setNewBase(CurrencyView currencyView);

    /**
     *
     * Alerts the ConverterActivity that the rate was pressed.
     *
     */
    void ratePressed();

    /**
     *
     * Alerts the ConverterActivity that a CalcIcon View was just clicked.
     *
     * @param view - The Calc Icon view that was clicked
     */
    void calcPressed(View view);

}
