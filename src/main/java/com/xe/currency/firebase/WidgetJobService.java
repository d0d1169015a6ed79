package com.xe.currency.firebase;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.xe.currency.widget.WidgetSmallProvider;

/**
 * Job that redraws every placed small widget off the main thread.
 */
public class WidgetJobService extends JobService
{
    /**
     * Refreshes all small widgets on a background thread.
     *
     * @param job the job being started
     * @return true while the widgets are being updated, false if there are none
     */
    @Override
    public boolean onStartJob(JobParameters job) {
        // Get all ids
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        int[] appWidgetIds;
        ComponentName thisWidget = new ComponentName(this, WidgetSmallProvider.class);
        appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
        // With no small widgets placed, returning false reports the job as already finished.
        if(appWidgetIds == null || appWidgetIds.length == 0)
            return false;

        final int[] tempIds = appWidgetIds;
        final WidgetSmallProvider newWidget = new WidgetSmallProvider();
        // The update runs on its own thread. Returning true keeps the job open until jobFinished,
        // whose false asks for no reschedule.
        new Thread(() -> {
            newWidget.onUpdate(getApplicationContext(), appWidgetManager, tempIds);
            jobFinished(job, false);
        }).start();
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // False means a stopped job is not retried.
        return false;
    }
}
