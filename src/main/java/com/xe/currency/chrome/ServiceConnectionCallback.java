package com.xe.currency.chrome;

import androidx.browser.customtabs.CustomTabsClient;

/**
 * Callback for a {@link CustomTabsServiceConnection}.
 */
public interface ServiceConnectionCallback {
    /**
     * Called when the service is connected.
     * @param client a CustomTabsClient
     */
    void onServiceConnected(CustomTabsClient client);

    /**
     * Called when the service is disconnected.
     */
    void onServiceDisconnected();
}
