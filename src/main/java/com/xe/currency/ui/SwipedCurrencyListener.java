package com.xe.currency.ui;

import android.view.View;
import android.widget.LinearLayout;

import com.xe.currency.activity.NavDrawerActivity;
import com.xe.currency.data.CurrencyData;
import com.xe.currency.ui.view.CurrencyView;

/**
 * Actions from a swiped row's menu. launchPage gets the row's data and the chosen drawer option,
 * shareRatePressed the row's view, and swipeGestureMenu the direction and parent layout.
 */
public interface SwipedCurrencyListener {

    /*
     * This callback is used to tell the Adapter that the User has requested to launch an
     * activity through the swiped view's menu via the views.
     *
     * The currencyData = data of the swiped currency
     * The select = the DrawerOption clicked
     */
    void launchPage(CurrencyData currencyData, NavDrawerActivity.DrawerOption select);

    /*
     * This callback is used to tell the Adapter that the User has pressed the share rate
     * button on the swiped view's menu.
     */
    void shareRatePressed(CurrencyView currencyView);

    /*
     * This callback is used to tell the Adapter that the User has made a swipe gesture
     */
    void swipeGestureMenu(View view, boolean isSwipeLeft, LinearLayout parent);
}
