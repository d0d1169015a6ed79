/*
 * Checks which engagement-notification alarms LocalNotificationProvider sets and when, read back
 * from Robolectric's shadow AlarmManager. slots maps each pending alarm's request code to its
 * minutes after a start time. minutesAhead turns a calendar step into the same unit, so the
 * expected map comes from calendar arithmetic rather than fixed millisecond counts. The single
 * test runs scheduling three times, changing the launch state and the show setting in between, and
 * compares the whole map after each run.
 */
package com.xe.currency.providers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.settings.location.UserCountryStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.Map;
import java.util.TreeMap;

/** The engagement notifications' slots: which are set, when, and what stops them. */
@RunWith(RobolectricTestRunner.class)
public class LocalNotificationProviderTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Reads the app's alarm manager through its shadow, so scheduled alarms can be listed and
     * fired without waiting.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    /** Each set alarm's slot (its request code) and its time, in minutes from start. */
    private Map<Integer, Long> slots(long start) {
        // Keying a TreeMap by request code makes the comparison independent of alarm order. Two
        // alarms with the same code would collapse into one entry.
        Map<Integer, Long> slots = new TreeMap<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // Rounding to whole minutes absorbs the milliseconds between start and the scheduling
            // call; e.g. a trigger 600,020 ms after start gives 10.
            slots.put(shadowOf(alarm.operation).getRequestCode(), Math.round((alarm.getTriggerAtMs() - start) / 60_000.0));
        }
        return slots;
    }

    private static long minutesAhead(long start, int field, int amount) {
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(start);
        at.add(field, amount);
        // Adding through Calendar follows real week and month lengths and clock shifts. For
        // example, one week is 10,080 minutes unless the clock changes in between.
        return Math.round((at.getTimeInMillis() - start) / 60_000.0);
    }

    @Test
    public void slotsFollowCountryMoneyTransferTapLaunchesAndTheSetting() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // GB is stored as the user's country, which makes this a send-money country for the
        // provider.
        prefs.edit().putString("user_country_code", "GB").apply();
        SettingsProvider settings = new SettingsProvider(prefs, null);
        LocalNotificationProvider provider = new LocalNotificationProvider(app,
                app.getSharedPreferences("com.xe.currency.local_notifications", Context.MODE_PRIVATE), settings, new UserCountryStore(prefs));
        long start = System.currentTimeMillis();

        // A send-money country gets the day and month slots as well as the week ones.
        provider.handleScheduling();
        Map<Integer, Long> expected = new TreeMap<>();
        // Slot 2201 is due ten minutes after start, unlike the others, which are calendar steps
        // away.
        expected.put(2201, 10L);
        expected.put(2205, minutesAhead(start, Calendar.DAY_OF_YEAR, 5));
        expected.put(2301, minutesAhead(start, Calendar.WEEK_OF_YEAR, 1));
        expected.put(2302, minutesAhead(start, Calendar.WEEK_OF_YEAR, 2));
        expected.put(2306, minutesAhead(start, Calendar.WEEK_OF_YEAR, 6));
        expected.put(2401, minutesAhead(start, Calendar.MONTH, 1));
        expected.put(2403, minutesAhead(start, Calendar.MONTH, 3));
        expected.put(2405, minutesAhead(start, Calendar.MONTH, 5));
        assertEquals(expected, slots(start));

        // Tapping send money drops the month slots for good; a slot whose notification was shown is not set again.
        provider.descheduleMonthlyNotifications();
        // The earliest alarm is the ten-minute 2201 one. Firing it lets its notification be shown
        // and recorded, which is why 2201 is absent after rescheduling.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        ShadowLooper.idleMainLooper();
        provider.handleScheduling();
        expected.remove(2401);
        expected.remove(2403);
        expected.remove(2405);
        expected.remove(2201);
        assertEquals(expected, slots(start));

        // Turning notifications off cancels every slot.
        settings.getSettings().setShowTime(false);
        provider.handleScheduling();
        assertEquals(new TreeMap<Integer, Long>(), slots(start));
    }
}
