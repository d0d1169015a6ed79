package com.xe.currency.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.galsavan.iterableapi.IterableFirebaseMessagingService;
import com.xe.currency.XeApplication;
import com.xe.currency.activity.MainActivity;
import com.xe.currency.support.CookieSession;
import com.xe.currency.support.DeviceInfoReporter;
import com.xe.currencypro.R;

import java.util.Map;

/**
 * Shows rate alerts for push messages the Iterable SDK does not claim, and stores refreshed push
 * tokens. Both fields are injected in onCreate.
 */
public class XeFirebaseMessagingService extends FirebaseMessagingService {

    CookieSession tokenStore;
    SharedPreferences preferences;

    /**
     * Deep link to rate alert in the correct screen
     *
     * @param ratealert deep link url of the rate alert
     * @param id dynamic sequence number from nextNotificationId() call
     * @param fromCode calculator code to be used for the conversion
     * @param toCode converter code to be used for the conversion
     * @param option the screen to navigate to: rate_alerts, charts, launch_app
     * @return an intent used for a conversion operation
     */
    private Intent createDeeplinkIntent(String ratealert, int id, String fromCode, String toCode, String option) {

        Intent result = new Intent(this, MainActivity.class);
        // CLEAR_TOP closes any activities above an existing MainActivity in the task.
        result.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        result.putExtra("ratealert_deeplink", ratealert);
        result.putExtra("notification", true);
        result.putExtra("option", option);
        result.putExtra("id", id);
        result.putExtra("toCode", toCode);
        result.putExtra("fromCode", fromCode);

        return result;
    }

    /**
     * Displays a rate alert notification with actions for the app, the charts and the rate alerts
     *
     * @param rateAlert text of the rate alert
     * @param deepLink url that will be opened once tapped on the notification
     */
    private void showRateAlert(String rateAlert, String deepLink) {

        int id = nextNotificationId();
        // Codes are taken from fixed positions in the alert text. For "Alert: usd/eur ...",
        // fromCode is "USD" (after ':' and one skipped character) and toCode is "EUR". Text with
        // no ':' or '/', or too short after them, throws.
        String toCode = rateAlert.split("/")[1].substring(0, 3).toUpperCase();
        String fromCode = rateAlert.split(":")[1].substring(1, 4).toUpperCase();

        Intent deeplinkRateAlertIntent = createDeeplinkIntent(deepLink, id, fromCode, toCode, "rate_alerts");
        Intent deeplinkChartsIntent = createDeeplinkIntent(deepLink, id, fromCode, toCode, "charts");
        Intent deeplinkLaunchAppIntent = createDeeplinkIntent(deepLink, id, fromCode, toCode, "launch_app");

        // The three intents differ only in extras, which PendingIntent matching ignores, so each
        // needs its own request code. FLAG_CANCEL_CURRENT replaces an older one with the same
        // code.
        PendingIntent rateAlertPendingIntent = PendingIntent.getActivity(this, id + 1, deeplinkRateAlertIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        PendingIntent chartsPendingIntent = PendingIntent.getActivity(this, id + 2, deeplinkChartsIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        PendingIntent launchAppPendingIntent = PendingIntent.getActivity(this, id + 3, deeplinkLaunchAppIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        // create large bitmaps
        Bitmap phoneBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_top_rate_alert_white);
        Bitmap smartwatchBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wearable_alert_logo);

        // create style for smartwatches
        NotificationCompat.BigPictureStyle smartwatchBig = new NotificationCompat.BigPictureStyle();
        smartwatchBig.bigPicture(smartwatchBitmap);

        // build the notification
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "rate_alerts_default")
                .setSmallIcon(R.drawable.ic_top_rate_alert_white, 0)
                .setGroup("rate_alerts_group")
                .setLargeIcon(phoneBitmap)
                .setColor(Color.GRAY)
                .setContentTitle(getResources().getString(R.string.app_name))
                .setContentText(rateAlert)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setShowWhen(true)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setStyle(smartwatchBig)
                .setChannelId("rate_alerts_default");

        builder.setContentIntent(rateAlertPendingIntent);

        // notification actions
        builder.addAction(0, getResources().getString(R.string.notification_launch_app), launchAppPendingIntent);
        builder.addAction(0, getResources().getString(R.string.notification_charts), chartsPendingIntent);
        builder.addAction(0, getResources().getString(R.string.notification_rate_alerts), rateAlertPendingIntent);

        // accent color
        builder.setColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));

        // From Oreo on, notifications need a channel
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel id must match the builder's "rate_alerts_default". Creating an existing
        // channel again is allowed, so this runs on every alert.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null) {
            NotificationChannel notificationChannel = new NotificationChannel("rate_alerts_default",
                    getResources().getString(R.string.notification_rate_alerts_channel_name), NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription(getResources().getString(R.string.notification_rate_alerts_channel_description));
            notificationChannel.setLightColor(Color.BLUE);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // From Marshmallow on, post a group summary when the first active notification is not the summary
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && notificationManager != null) {
            // A summary with the fixed id 100 is posted only when a notification is already
            // showing and the first one listed is not the summary, so the first alert appears
            // without one. Because the id is fixed, a new summary replaces the old one.
            if (notificationManager.getActiveNotifications() != null && notificationManager.getActiveNotifications().length != 0 && notificationManager.getActiveNotifications()[0].getId() != 100) {
                NotificationCompat.Builder summaryBuilder = new NotificationCompat.Builder(this, "rate_alerts_default")
                        .setGroup("rate_alerts_group")
                        .setGroupSummary(true)
                        .setContentText(getResources().getString(R.string.app_name))
                        .setSmallIcon(R.drawable.ic_top_rate_alert_white)
                        .setLargeIcon(phoneBitmap)
                        .setChannelId("rate_alerts_default")
                        .setAutoCancel(true)
                        .setColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));

                notificationManager.notify(100, summaryBuilder.build());
            }
        }

        // post the notification
        if (notificationManager != null) {
            // Each alert gets a fresh id, so alerts stack instead of replacing each other.
            notificationManager.notify(id, builder.build());
        }
    }

    /**
     * Derives a notification id from the last nine digits of System.nanoTime()
     *
     * @return the notification id
     */
    public synchronized static int nextNotificationId() {
        // Nine digits are at most 999,999,999, below Integer.MAX_VALUE. For example, nanoTime
        // 1234567890123 gives "567890123" and then 567890123. Leading zeros vanish on parsing.
        String toReturn =  String.valueOf(System.nanoTime());
        return Integer.valueOf(toReturn.length() >= 9 ? toReturn.substring(toReturn.length() - 9) : toReturn);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Messages the Iterable SDK handles stop here. Every other message must carry "message"
        // and "url" entries; one that lacks either shows nothing.
        if (!IterableFirebaseMessagingService.handleMessageReceived(this, remoteMessage)) {
            Map<String, String> data = remoteMessage.getData();
            if (data.get("message") != null && data.get("url") != null) {
                showRateAlert(data.get("message").toString(), data.get("url").toString());
            }
        }
    }

    @Override
    public void onNewToken(String token) {
        // Iterable is told about the refresh first. The token is then kept in the session and
        // under "fcm_device_token" before device info is reported.
        IterableFirebaseMessagingService.handleTokenRefresh();
        tokenStore.setToken(token);
        preferences.edit().putString("fcm_device_token", token).apply();
        String refreshedTokenMessage = "Refreshed token: " + tokenStore.getToken();

        // update device info
        DeviceInfoReporter.reportDeviceInfo(getApplicationContext(), tokenStore, preferences);
    }

    @Override
    public void onCreate() {
        // Injection must happen here, before any message or token callback reads tokenStore or
        // preferences.
        XeApplication application = (XeApplication) getApplication();
        application.getAppComponent().inject(this);
    }
}
