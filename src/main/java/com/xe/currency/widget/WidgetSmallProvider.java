package com.xe.currency.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.Job;
import com.xe.currency.XeApplication;

/**
 * The small rate widget. Every redraw runs in WidgetSmallUpdateService; the widget job is
 * scheduled again on each update, so WidgetJobService keeps the rates fresh while a network is
 * available, and is cancelled when the last widget is removed.
 */
public class WidgetSmallProvider extends AppWidgetProvider {

    Job job;
    FirebaseJobDispatcher dispatcher;

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        ((XeApplication) context.getApplicationContext()).getAppComponent().injectWidgetSmallProvider(this);
        Intent intent = new Intent(context, WidgetSmallUpdateService.class);
        intent.putExtra("widget_ids", appWidgetIds);
        intent.putExtra("update_rates", true);
        handleUpdateIntent(context, intent);
        dispatcher.mustSchedule(job);
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        // A resize redraws only this widget, with the layout for its new size.
        Intent intent = new Intent(context, WidgetSmallUpdateService.class);
        intent.putExtra("widget_size_update", true);
        intent.putExtra("widget_id", appWidgetId);
        handleUpdateIntent(context, intent);
    }

    @Override
    public void onDisabled(Context context) {
        ((XeApplication) context.getApplicationContext()).getAppComponent().injectWidgetSmallProvider(this);
        dispatcher.cancel(job.getTag());
    }

    /**
     * Starts the update service with the given intent. From Android O a background start needs
     * startForegroundService; the service then calls startForeground in
     * BaseWidgetUpdateService.onCreate.
     */
    public void handleUpdateIntent(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) context.startForegroundService(intent);
        else context.startService(intent);
    }
}
