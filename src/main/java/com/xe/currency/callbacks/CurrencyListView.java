/*
 * View contract with show and hide hooks and an update carrying currency info, an amount and a
 * difference value.
 */
package com.xe.currency.callbacks;

import com.xe.android.commons.tmi.model.CurrencyListInfo;

public interface CurrencyListView {

    void onShow();

    void onCurrencyUpdated(CurrencyListInfo currencyListInfo, Double amount, Double diffValue);

    void onHide();

}
