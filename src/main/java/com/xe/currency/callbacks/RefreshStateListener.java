/*
 * Contract for showing and hiding a loading state.
 */
package com.xe.currency.callbacks;

public interface RefreshStateListener {

    void showLoading();

    void hideLoading();

}
