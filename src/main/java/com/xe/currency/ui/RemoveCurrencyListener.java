package com.xe.currency.ui;

import com.xe.currency.data.CurrencyData;

/**
 * A listener used to inform the HomeActivity that one of the swipe gestures to delete a
 * currency from the list has been called, as well as to notify the ActionBar that a new
 * favorite item <b>"Delete"</b> needs to be added into the list
 *
 */
public interface RemoveCurrencyListener {

    /**
     *
     * Notifies the HomeActivity that a CurrencyOverviewItem needs to be deleted.
     *
     * @param isSwipeLeft - whether the shown currency is to be deleted via a left swipe gesture
     * @param currencyData - The CurrencyData corresponding to one of the list items
     */
    void removeCurrencyFromList(boolean isSwipeLeft, CurrencyData currencyData);

    /**
     *
     * Notifies the Fragment that a new Trash Icon needs to be drawn
     *
     * @param trashIconAnimation - whether a trash icon should be added to the Action Bar
     * @param animate - whether the transition should be animated or take place immediately
     */
    void showTrashIcon(boolean trashIconAnimation, boolean animate);

    /**
     *
     * Notifies the ActionBar that the favorite item "Delete" isShowing
     *
     * @return boolean - whether the trash icon is currently showing in the toolbar
     */
    boolean isTrashIconShowing();
}
