/*
 * Single-callback contract that is invoked when a refresh is requested.
 */
package com.xe.currency.callbacks;

public interface RefreshListener {

    void onRefreshRequested();

}
