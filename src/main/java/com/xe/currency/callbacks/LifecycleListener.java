package com.xe.currency.callbacks;

/**
 * Hooks called when the listener's owner starts and stops.
 */
public interface LifecycleListener {

    void onStart();

    void onStop();

}
