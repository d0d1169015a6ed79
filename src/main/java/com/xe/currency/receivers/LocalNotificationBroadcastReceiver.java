/*
 * Handles two kinds of broadcast: boot completion, which queues notification scheduling through
 * LocalNotificationService, and broadcasts carrying an id, a time group and a category number,
 * which post one local notification. For a notification it builds a tap intent to MainActivity
 * whose launch_fragment extra depends on group and category. It looks up the text by a resource
 * name formed from both, posts under an id from NotificationTimes and sets a launched flag in
 * SharedPreferences. Injection must happen first in onReceive because showNotification writes to
 * the injected preferences.
 */
package com.xe.currency.receivers;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.xe.currency.XeApplication;
import com.xe.currency.activity.MainActivity;
import com.xe.currency.services.LocalNotificationService;
import com.xe.currency.support.NotificationTimes;
import com.xe.currency.utils.enums.NotificationTimeGroup;
import com.xe.currencypro.R;

import java.util.Locale;

public class LocalNotificationBroadcastReceiver extends BroadcastReceiver {

    private NotificationManager notificationManager;

    /**
     * Package-private so the members injector can assign it; it stays null until onReceive
     * injects.
     */
    SharedPreferences preferences;

    private Notification buildNotification(Context context, NotificationTimeGroup notificationTimeGroup, int categoryNum) {
        Intent intent = new Intent(context, MainActivity.class);

        // WEEK with category 1 or 6 opens chart and other WEEK categories open rate_alerts; DAY 1
        // and every MONTH open send_money; other DAY categories add no extra.
        switch (notificationTimeGroup) {
            case DAY:
                if (categoryNum == 1) {
                    intent.putExtra("launch_fragment", "send_money");
                }
                break;
            case WEEK:
                intent.putExtra("launch_fragment", categoryNum == 1 || categoryNum == 6 ? "chart" : "rate_alerts");
                break;
            case MONTH:
                intent.putExtra("launch_fragment", "send_money");
                break;
            default:
                // Non of the defined cases was hit
                break;
        }

        // With a group whose toString is WEEK and category 3, the name is
        // notification_week_3_text; Locale.US keeps the %d digits ASCII.
        String notificationName = String.format(Locale.US, "notification_%s_%d_text", notificationTimeGroup.toString().toLowerCase(), categoryNum);

        int resourceId = context.getResources().getIdentifier(notificationName, "string", context.getPackageName());

        // getIdentifier returns 0 when no such string exists, so unmatched pairs fall back to the
        // default text.
        if (resourceId == 0) {
            resourceId = R.string.notification_local_default_text;
        }

        // The time slot as request code keeps pending intents for different slots distinct. With
        // flags 0, an existing match for the same slot and intent is reused unchanged, with its
        // original extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, NotificationTimes.getNotificationTimeSlot(notificationTimeGroup, categoryNum), intent, 0);

        // On Android 8.0 and later this channel id must already be registered for the notification
        // to be shown.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "local_notification_default");

        builder.setContentTitle(context.getResources().getString(R.string.notification_local_title));
        builder.setSmallIcon(R.drawable.ic_xe_logo);
        builder.setContentText(context.getResources().getString(resourceId));
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.bigText(context.getResources().getString(resourceId));
        builder.setStyle(style);

        builder.setContentIntent(pendingIntent);
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        // Private visibility hides the text on a secure lock screen.
        builder.setVisibility(NotificationCompat.VISIBILITY_PRIVATE);
        // Auto cancel removes the notification when it is tapped.
        builder.setAutoCancel(true);

        return builder.build();
    }

    private void showNotification(Context context, NotificationTimeGroup notificationTimeGroup, int categoryNum) {
        // Uses the group name as is, not lowercased, giving for example
        // PREFS_WEEK_3_NOTIFICATION_LAUNCHED.
        String launchedKey = String.format(Locale.US, "PREFS_%s_%d_NOTIFICATION_LAUNCHED", notificationTimeGroup.toString(), categoryNum);
        // The same group and category always give the same id, so a repeat replaces the earlier
        // notification instead of adding another.
        int notificationID = NotificationTimes.getNotificationTimeSlot(notificationTimeGroup, categoryNum);

        // Building the notification for our caller's needs
        Notification notification = buildNotification(context, notificationTimeGroup, categoryNum);

        String logMessage = String.format(Locale.US, "Showing %s %d Notification now", notificationTimeGroup.toString(), categoryNum);

        // Let the Notification go to the notification drawer
        notificationManager.notify(notificationID, notification);

        // Updating the shared preferences to tell the application the notification has been sent to the notification drawer
        preferences.edit().putBoolean(launchedKey, true).apply();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ((XeApplication) context.getApplicationContext()).getAppComponent().inject(this);

        Bundle extras = intent.getExtras();

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // A receiver must return quickly, so boot handling is enqueued as background work.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            LocalNotificationService.start(context, intent);
        } else if (extras != null) {
            int requestID = extras.getInt("id", 0);

            NotificationTimeGroup notificationTimeGroup = (NotificationTimeGroup) extras.getSerializable("notification_time_group");
            int categoryNum = extras.getInt("category_num", 0);

            // Missing id or category extras read as 0 and post nothing; both must be positive.
            if (requestID > 0 && categoryNum > 0) {
                showNotification(context, notificationTimeGroup, categoryNum);
            }
        }
    }
}
