package com.xe.currency.callbacks;

/**
 * Hooks the converter list calls to show and hide its owner's floating button.
 */
public interface LifecycleListener {

    void showFloatingButton();

    void hideFloatingButton();

}
