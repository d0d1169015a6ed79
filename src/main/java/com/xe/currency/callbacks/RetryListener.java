/*
 * Single-callback contract that is invoked when a retry is requested.
 */
package com.xe.currency.callbacks;

public interface RetryListener {

    void onRetryRequested();

}
