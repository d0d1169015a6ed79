/*
 * Callback contract that signals when a load starts, when it finishes, and when a retry is
 * requested.
 */
package com.xe.currency.callbacks;

public interface LoadStateListener {

    void onLoadStarted();

    void onLoadFinished();

    void onRetry();

}
