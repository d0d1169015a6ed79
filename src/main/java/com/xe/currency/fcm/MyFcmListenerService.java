/*
 * Receives push messages and, for those whose data carries both a message text and a url, posts a
 * high-priority notification that opens the main activity with the url passed as an extra.
 * onMessageReceived checks and extracts the two values, sendNotification builds the intent,
 * pending intent and notification, and generateUniqueId supplies one number used both as the
 * pending-intent request code and as the notification id.
 */
package com.xe.currency.fcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.xe.currency.activity.XECurrency;
import com.xe.currencypro.R;

import java.util.Map;

public class MyFcmListenerService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        String from = message.getFrom();
        // The map is raw, so values come back as Object and are turned into strings with toString
        // below.
        Map data = message.getData();
        // Both "message" and "url" must be in the data payload; if either key is missing, no
        // notification is shown.
        Object messageValue = data.get("message");
        Object urlValue = data.get("url");
        if (messageValue == null || urlValue == null) {
            return;
        }
        String dataMessage = messageValue.toString();
        String url = urlValue.toString();

        sendNotification(dataMessage, url);
    }

    private void sendNotification(String message, String messageUrl) {
        Intent intent = new Intent(this, XECurrency.class);
        // CLEAR_TOP closes activities above an existing XECurrency instance, so the deep link is
        // delivered to that instance instead of stacking a new copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("ratealert_deeplink", messageUrl);
        // A fresh request code per alert keeps each PendingIntent distinct, because extras are
        // ignored when matching PendingIntents; without it a later alert could reuse an earlier
        // intent and carry the wrong url.
        int requestCode = generateUniqueId();
        PendingIntent pendingIntent = PendingIntent.getActivity(this, requestCode, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Bitmap largeIcon = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.home_app_icon);

        Bitmap wearableAlertIcon = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.wearable_alert_logo);

        // On wearables the app icon is hidden and the alert logo is drawn as the card background.
        NotificationCompat.WearableExtender wearableExtender =
                new NotificationCompat.WearableExtender()
                        .setHintHideIcon(true)
                        .setBackground(wearableAlertIcon);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.rate_alerts_white)
                .setLargeIcon(largeIcon)
                .setColor(Color.GRAY)
                .setContentTitle("XE Currency")
                .setContentText(message)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_ALL) // uses device default notification
                .extend(wearableExtender)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The notification id is the same number as the request code, so each alert gets its own
        // entry instead of replacing the last one.
        notificationManager.notify(requestCode, notificationBuilder.build());
    }

    // request code for the pending intent, taken from the last 9 digits of the current nano time
    public static synchronized int generateUniqueId() {
        String uniqueId = String.valueOf(System.nanoTime());

        // Nine digits stay below the int limit of 2,147,483,647; for example, nanoTime
        // 123456789012345 becomes "789012345", which parses to 789012345, while a string of nine
        // or fewer digits is parsed whole.
        if (uniqueId.length() >= 9) {
            uniqueId = uniqueId.substring(uniqueId.length() - 9);
        }

        return Integer.valueOf(uniqueId);
    }
}
