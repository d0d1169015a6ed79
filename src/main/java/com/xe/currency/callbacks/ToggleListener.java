/*
 * Single-callback contract that receives a boolean toggle state, named enableAds.
 */
package com.xe.currency.callbacks;

public interface ToggleListener {

    void onToggled(boolean enableAds);

}
