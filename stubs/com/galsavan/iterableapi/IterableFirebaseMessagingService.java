package com.galsavan.iterableapi;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

/**
 * Stand-in for the Iterable marketing SDK's messaging helpers (not served on Maven Central under
 * this package): claims the pushes sent by the marketing host (those carrying an "itbl" entry) and
 * keeps them on IterableApi, which also counts token refreshes; every other message is left to the app.
 */
public class IterableFirebaseMessagingService {

    /** @return true when the message came from the marketing host and so was handled here. */
    public static boolean handleMessageReceived(Context context, RemoteMessage remoteMessage) {
        if (!remoteMessage.getData().containsKey("itbl")) {
            return false;
        }
        IterableApi.getInstance().receivePush(remoteMessage.getData());
        return true;
    }

    public static void handleTokenRefresh() {
        IterableApi.getInstance().registerForPush();
    }
}
