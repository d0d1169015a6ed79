package com.xe.currency.services;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.f_2;

import com.xe.currency.XeApplication;
import com.xe.currency.providers.LocalNotificationProvider;

/**
 * A Service class that handles the scheduling of local notifications needed to service the application
 */
public class LocalNotificationService extends f_2 {
    /**
     * Every start passes the fixed value 1 together with the caller's intent.
     */
    public static void start(Context context, Intent intent) {
        f_2.a(context, LocalNotificationService.class, 1, intent);
    }

    public LocalNotificationProvider localNotificationProviderFactory;

    @Override
    public void onCreate() {
        super.onCreate();
        ((XeApplication) getApplicationContext()).getAppComponent().inject(this);
    }

    @Override
    protected void a(Intent intent) {
        // The intent is ignored, so boot and every other trigger run the same scheduling.
        localNotificationProviderFactory.handleScheduling();
    }
}
