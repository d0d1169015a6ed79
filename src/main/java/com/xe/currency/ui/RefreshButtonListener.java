/*
 * Callback with separate entry points for manual and automatic updates.
 */
package com.xe.currency.ui;

public interface RefreshButtonListener {

    void manualUpdate();
    void autoUpdate();
}
