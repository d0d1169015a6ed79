package com.xe.currency.ui;

import com.xe.currency.data.CurrencyData;

/**
 * A pick arrives through onCurrencySelected and is then finalized by onSelectionConfirmed or
 * dropped by onCancel, which passes back the currency currently selected.
 */
public interface SingleCurrencyChangeListener {

    /**
     *
     * Alerts the Setup Fragment that the currency has changed
     *
     * @param currencyData - The <b>CurrencyData</b> containing the new changed currency
     */
    void onCurrencySelected(CurrencyData currencyData);

    /**
     *
     * Alerts the Setup Fragment that the changed currency has been selected.
     *
     */
    void onSelectionConfirmed();

    /**
     * Notifies the listener that the select currency action has been canceled.
     *
     * @param currencyData the data used by the currency currently selected
     */
    void onCancel(CurrencyData currencyData);
}
