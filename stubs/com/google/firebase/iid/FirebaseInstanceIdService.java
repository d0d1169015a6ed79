package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for firebase-iid's FirebaseInstanceIdService (not in the served firebase-iid 20.1.5):
 * a started service that calls onTokenRefresh once per start, then stops.
 */
public class FirebaseInstanceIdService extends Service {

    /** Called when the instance-id token may have changed. */
    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onTokenRefresh();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
