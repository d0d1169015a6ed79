/*
 * Drives the engagement notifications end to end. Stopping MainActivity sets alarms, firing an
 * alarm makes LocalNotificationBroadcastReceiver post a notification, and that notification's
 * content intent reopens MainActivity on the tab it names. The helper fire sends the receiver the
 * extras an alarm carries and returns what it posted under that id. The second test uses it to
 * walk a table of slots, comparing each tap intent's launch_fragment extra and the notification
 * text against string resources. Both tests read the posted notifications through the shadow
 * NotificationManager.
 */
package com.xe.currency.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.xe.currency.activity.MainActivity;
import com.xe.currency.utils.enums.NotificationTimeGroup;
import com.xe.currencypro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

/** Engagement notifications: scheduled when the app leaves the screen, posted by the alarm, opening the tab they name. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class LocalNotificationBroadcastReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /** The notification the receiver posts for an alarm of this slot, as the alarm delivers it. */
    Notification fire(NotificationTimeGroup group, int category, int id) {
        // The intent names the receiver explicitly and carries the id, time group and category,
        // the extras this test gives an alarm.
        app.sendBroadcast(new Intent(app, LocalNotificationBroadcastReceiver.class)
                .putExtra("id", id).putExtra("notification_time_group", group).putExtra("category_num", category));
        // Runs the broadcast on the main looper; without this the notification would not have been
        // posted yet.
        ShadowLooper.idleMainLooper();
        // Gives null when nothing was posted under the id, as the last check of the second test
        // expects for id 0.
        return shadowOf(notifications).getNotification(id);
    }

    @Test
    public void leavingTheAppSchedulesAlarmWhoseNotificationOpensTheChartsTab() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        // left and stopped bracket the moment the app stops, so the alarm time set inside that
        // window is checked as a range rather than an exact value.
        long left = System.currentTimeMillis();
        main.pause().stop();
        long stopped = System.currentTimeMillis();

        // No country known: only the week slots 1, 2 and 6; the first is a week away.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The three alarms are the week slots 1, 2 and 6.
        assertEquals(3, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm first = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, first.getType());
        Calendar weekAway = Calendar.getInstance();
        weekAway.setTimeInMillis(left);
        weekAway.add(Calendar.WEEK_OF_YEAR, 1);
        long earliest = weekAway.getTimeInMillis();
        // The trigger must fall between a week after left and a week after stopped; e.g. with left
        // = 0 and stopped = 5 ms, it must be within 5 ms after one week.
        assertTrue(first.getTriggerAtMs() >= earliest && first.getTriggerAtMs() <= earliest + stopped - left);

        alarms.fireAlarm(first);
        ShadowLooper.idleMainLooper();
        // The notification is looked up by 2301, the week-1 slot's id.
        Notification shown = shadowOf(notifications).getNotification(2301);
        assertEquals("local_notification_default", shown.getChannelId());
        assertEquals(app.getString(R.string.notification_week_1_text), shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The receiver records in its preferences that the week-1 notification was launched.
        assertEquals(true, app.getSharedPreferences("com.xe.currency.local_notifications", Context.MODE_PRIVATE)
                .getBoolean("PREFS_WEEK_1_NOTIFICATION_LAUNCHED", false));

        // Sending the content intent starts an activity, which the shadow application keeps for
        // inspection.
        shown.contentIntent.send();
        Intent tapped = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), tapped.getComponent().getClassName());
        // A fresh MainActivity built from the tapped intent, with the looper idled, acts on the
        // intent's extras before the selected bottom-navigation item is read.
        MainActivity opened = Robolectric.buildActivity(MainActivity.class, tapped).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.navigation_charts, ((BottomNavigationView) opened.findViewById(R.id.navigation)).getSelectedItemId());
    }

    @Test
    public void eachSlotsNotificationNamesItsTabAndText() {
        // Each row gives a slot's group, category and id, the launch_fragment its tap intent
        // should carry (null for none) and the name of its text resource. The WEEK 4 row expects
        // the default local text.
        String[][] expected = {
                // group, category, id, launch_fragment, text
                {"DAY", "1", "2201", "send_money", "notification_day_1_text"},
                {"DAY", "5", "2205", null, "notification_day_5_text"},
                {"WEEK", "2", "2302", "rate_alerts", "notification_week_2_text"},
                {"WEEK", "6", "2306", "chart", "notification_week_6_text"},
                {"MONTH", "3", "2403", "send_money", "notification_month_3_text"},
                {"WEEK", "4", "2304", "rate_alerts", "notification_local_default_text"},
        };
        for (String[] slot : expected) {
            Notification shown = fire(NotificationTimeGroup.valueOf(slot[0]), Integer.parseInt(slot[1]), Integer.parseInt(slot[2]));
            Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
            // The group and category, e.g. "DAY5", label a failing assertion.
            assertEquals(slot[0] + slot[1], slot[3], tap.getStringExtra("launch_fragment"));
            // The string resource is looked up by name, so the table can hold names instead of
            // ids.
            int text = app.getResources().getIdentifier(slot[4], "string", app.getPackageName());
            assertEquals(slot[0] + slot[1], app.getString(text), shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        }
        // An alarm without its id shows nothing.
        assertNull(fire(NotificationTimeGroup.DAY, 1, 0));
        // Counting the posted notifications against the table length confirms that the id-0
        // broadcast added none.
        assertEquals(expected.length, shadowOf(notifications).size());
    }
}
