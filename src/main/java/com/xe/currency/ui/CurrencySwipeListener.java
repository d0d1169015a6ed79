package com.xe.currency.ui;

/**
 * A listener used to inform the Adapter that a child View (CurrencyOverviewItem) has had its
 * swiped state changed (Swiped - Not Swiped or, vice versa).  The callback onCurrencySwiped(boolean)
 * notifies the Adapter what the new swiped state of a CurrencyOverviewItem is.
 */
public interface CurrencySwipeListener {

    /*
     * This callback notifies the Adapter that the swiped state of a CurrencyOverviewItem has
     * changed
     */
    void onCurrencySwiped(boolean isSwiped);
}
