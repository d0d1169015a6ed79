package com.xe.currency.ui;

/**
 * Callback triggered when the scrollView view scrolls past the end of the historic chart data
 * threshold.
 */
public interface LoadMoreListener {
    /**
     * Carries no position or range; the listener must work out what to load.
     */
    void onLoadMore();
}
