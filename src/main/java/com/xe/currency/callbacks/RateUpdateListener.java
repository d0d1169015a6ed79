/*
 * Callback contract for currency-pair events: a rate changed, a rate updated to a new float value,
 * a pair removed, or a pair added.
 */
package com.xe.currency.callbacks;

public interface RateUpdateListener {
    void onRateChanged(String fromCurrency, String toCurrency);

    void onRateUpdated(String fromCurrency, String toCurrency, float newValue);

    void onPairRemoved(String fromCurrency, String toCurrency);

    void onPairAdded(String fromCurrency, String toCurrency);
}
