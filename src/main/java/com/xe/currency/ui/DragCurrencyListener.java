package com.xe.currency.ui;

import android.content.res.Resources;

import com.xe.currency.ui.view.CurrencyView;

/**
 * A listener used to inform <b>HomeActivity</b> of the necessary action that has to take place
 * during the Drag and Drop movement of instances of @CurrencyView
 *
 */
public interface DragCurrencyListener {


    /**
     * Will swap the two listIndex, and two views of the currency views that are passed into the
     * method.
     *
     * @param dragCurrency1 - CurrencyView of the first item to have the indices of its
     *                      FullCurrencyList entry swapped with dragCurrency2
     * @param dragCurrency2 - CurrencyView of the second item to have the indices of its
     *                      FullCurrencyList entry swapped with dragCurrency1
     */
    void swapElements(CurrencyView dragCurrency1, CurrencyView dragCurrency2);

    /**
     * The swap animation has completed <b>NOT</b> the drag movement itself.  For the
     * movement itself, see, @dropDragView.
     *
     */
    void dropDragView();

    /**
     * Will handle the check boundary method for where to scroll the vertical scroll view
     * as the drag view approaches the top and bottom of the ListView.
     *
     * @param left - the left X-coord of the currency view as it approaches the two boundaries.
     * @param top - the top Y-coord of the currency view as it approaches the two boundaries.
     * @param diff1Sum - the first boundary Y-coord limit for scrolling.
     * @param res - the Resources used for the boundary check.
     */
    boolean scrollCheck(int left, int top, int diff1Sum, Resources res);

}
