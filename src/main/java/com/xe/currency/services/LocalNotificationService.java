/*
 * Background work service for local notification scheduling. start queues work, and each job calls
 * handleScheduling on the injected provider, ignoring the intent's content.
 */
package com.xe.currency.services;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.xe.currency.XeApplication;
import com.xe.currency.providers.LocalNotificationProvider;

/**
 * A Service class that handles the scheduling of local notifications needed to service the application
 */
public class LocalNotificationService extends JobIntentService {
    public static void start(Context context, Intent intent) {
        // JobIntentService expects one job id per service class, so every enqueue for this class
        // must keep using 1.
        JobIntentService.enqueueWork(context, LocalNotificationService.class, 1, intent);
    }

    public LocalNotificationProvider localNotificationProviderFactory;

    @Override
    public void onCreate() {
        // Injection follows super.onCreate and comes before onHandleWork runs, which needs the
        // field set.
        super.onCreate();
        ((XeApplication) getApplicationContext()).getAppComponent().inject(this);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        localNotificationProviderFactory.handleScheduling();
    }
}
