/*
 * Calls the messaging service's callbacks directly on a service that Robolectric creates. A new
 * token is checked in three places: tokenStore, the fcm_device_token preference and a device
 * cookie on the app's domain. A rate-alert message with a url posts a notification whose tap
 * intent opens MainActivity with the pair and the link. Its second action is then sent, and the
 * activity it starts is built by hand. A message without a url posts nothing, and one with an itbl
 * key goes to the marketing SDK's push list.
 */
package com.xe.currency.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.CookieManager;

import com.galsavan.iterableapi.IterableApi;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.RemoteMessage;
import com.xe.currency.activity.MainActivity;
import com.xe.currencypro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Push messages as Firebase delivers them: a new token, a rate alert, and a marketing push. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class XeFirebaseMessagingServiceTest {

    /**
     * Read per test instance, after Robolectric has set up the application.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Test
    public void tokenIsKeptAndReportedAndRateAlertOpensTheAppOnItsCharts() throws Exception {
        XeFirebaseMessagingService service = Robolectric.buildService(XeFirebaseMessagingService.class).create().get();

        service.onNewToken("fcm-token-1");
        assertEquals("fcm-token-1", service.tokenStore.getToken());
        assertEquals("fcm-token-1", service.preferences.getString("fcm_device_token", null));
        String cookies = CookieManager.getInstance().getCookie(app.getString(R.string.xe_domain));
        // The cookie holds JSON with the token; contains is used, so other fields or cookies may
        // be present.
        assertTrue(cookies, cookies.contains("device={") && cookies.contains("\"token\":\"fcm-token-1\""));

        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("message", "Rate alert: gbp/eur reached 1.1700").addData("url", "http://localhost:8765/alerts/7").build());
        Notification alert = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("rate_alerts_default", alert.getChannelId());
        assertEquals("Rate alert: gbp/eur reached 1.1700", alert.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // getSavedIntent reads the intent inside the PendingIntent without firing it.
        Intent tap = shadowOf(alert.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.getBooleanExtra("notification", false));
        assertEquals("rate_alerts", tap.getStringExtra("option"));
        assertEquals("GBP", tap.getStringExtra("fromCode"));
        assertEquals("EUR", tap.getStringExtra("toCode"));
        assertEquals("http://localhost:8765/alerts/7", tap.getStringExtra("ratealert_deeplink"));
        assertEquals(3, alert.actions.length);

        // The "charts" action opens the app on the charts tab for the pair and clears the alert.
        assertEquals(app.getString(R.string.notification_charts), alert.actions[1].title.toString());
        // Sending the action records the start with Robolectric, which does not launch it, so the
        // activity is built from the recorded intent.
        alert.actions[1].actionIntent.send();
        MainActivity opened = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Idling lets the activity's posted tab switch run before the selected item is read.
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.navigation_charts, ((BottomNavigationView) opened.findViewById(R.id.navigation)).getSelectedItemId());
        assertEquals("GBP", service.preferences.getString("charts_from_code", null));
        // No notifications left shows the action cancelled the alert.
        assertEquals(0, shadowOf(notifications).size());

        // A rate alert without its url shows nothing.
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").addData("message", "Rate alert").build());
        assertEquals(0, shadowOf(notifications).size());

        // A push from the marketing host goes to its SDK, and shows nothing of the app's.
        int pushes = IterableApi.getInstance().getPushes().size();
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").addData("itbl", "{\"campaignId\":1}").build());
        assertEquals(pushes + 1, IterableApi.getInstance().getPushes().size());
        assertEquals(0, shadowOf(notifications).size());
    }
}
