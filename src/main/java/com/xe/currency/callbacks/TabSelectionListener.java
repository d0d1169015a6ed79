/*
 * Callback contract that receives the selected tab's tag and its index.
 */
package com.xe.currency.callbacks;

public interface TabSelectionListener {

    void onTabSelected(String tabTag, int index);

}
