/*
 * Schedules and cancels a fixed set of eight local reminder alarms (DAY 1 and 5, WEEK 1, 2 and 6,
 * MONTH 1, 3 and 5), each firing a broadcast to LocalNotificationBroadcastReceiver. Each slot's
 * state lives in SharedPreferences under keys built from its group and number: a scheduled flag, a
 * launched flag and the fire time in milliseconds. handleScheduling is the entry point; with
 * notifications enabled in settings it migrates earlier alarms and then schedules, otherwise it
 * cancels every slot. A slot's alarm is identified by its NotificationTimes request code, so
 * cancelling rebuilds a matching PendingIntent instead of keeping one.
 */
package com.xe.currency.providers;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import app.settings.location.UserCountryStore;

import com.xe.currency.receivers.LocalNotificationBroadcastReceiver;
import com.xe.currency.support.NotificationTimes;
import com.xe.currency.support.UiUtils;
import com.xe.currency.utils.enums.NotificationTimeGroup;
import com.xe.currencypro.R;

import java.util.Calendar;
import java.util.Locale;

public class LocalNotificationProvider {

    private Context context;
    private AlarmManager alarmManager;
    private SharedPreferences notificationSharedPreferences;
    private UserCountryStore locationProvider;
    private SettingsProvider settingsProvider;


    public LocalNotificationProvider(Context context, SharedPreferences notificationSharedPreferences, SettingsProvider settingsProvider, UserCountryStore locationProvider) {
        this.context = context;
        this.notificationSharedPreferences = notificationSharedPreferences;
        this.settingsProvider = settingsProvider;
        this.locationProvider = locationProvider;
        this.alarmManager = (AlarmManager)this.context.getSystemService(Context.ALARM_SERVICE);

        createLocalNotificationChannel();
    }

    private void createLocalNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            String channelName = context.getResources().getString(R.string.notification_local_channel_name);
            String channelDescription = context.getResources().getString(R.string.notification_local_channel_description);
            NotificationChannel channel = new NotificationChannel("local_notification_default", channelName, importance);
            channel.setDescription(channelDescription);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Cancels one slot only when its scheduled flag is stored as true, then stores it as false;
     * the launched flag and stored time stay, so the slot can be scheduled again. For a group
     * whose toString is WEEK and i of 2, the key is PREFS_WEEK_2_NOTIFICATION_SCHEDULED.
     */
    private void descheduleNotification(NotificationTimeGroup notificationTimeGroup, int i) {
        String notificationDescheduledTag = String.format(Locale.US, "PREFS_%s_%d_NOTIFICATION_SCHEDULED", notificationTimeGroup.toString(), i);
        String debugNotificationCancelledMessage = String.format(Locale.US, "Cancelling %s %d Notification", notificationTimeGroup.toString(), i);
        if (!isNotificationPreferenceNotTrue(notificationDescheduledTag)) {
            int pendingIntentIdForCancel = NotificationTimes.getNotificationTimeSlot(notificationTimeGroup, i);
            PendingIntent pendingIntent = reconstructPendingIntentToCancel(pendingIntentIdForCancel);
            // This matches the alarm set by scheduleNotification because the rebuilt PendingIntent
            // has the same receiver class and request code; extras take no part in PendingIntent
            // matching.
            alarmManager.cancel(pendingIntent);
            notificationSharedPreferences.edit()
                    .putBoolean(notificationDescheduledTag, false)
                    .apply();
        }
    }

    /**
     * Covers the same eight slots that scheduleNotifications can set.
     */
    private void descheduleNotifications() {
        descheduleNotification(NotificationTimeGroup.DAY, 1);
        descheduleNotification(NotificationTimeGroup.DAY, 5);
        descheduleNotification(NotificationTimeGroup.MONTH, 1);
        descheduleNotification(NotificationTimeGroup.MONTH, 3);
        descheduleNotification(NotificationTimeGroup.MONTH, 5);
        descheduleNotification(NotificationTimeGroup.WEEK, 1);
        descheduleNotification(NotificationTimeGroup.WEEK, 2);
        descheduleNotification(NotificationTimeGroup.WEEK, 6);
    }

    /**
     * Returns a fire time counted from now: other DAY values add that many days (DAY 5 is five
     * days later), WEEK n adds n weeks and MONTH n adds n calendar months, with Calendar clamping
     * the day so January 31 plus one month lands on the last day of February.
     */
    private Calendar getDelayTimeForNotification(NotificationTimeGroup notificationTimeGroup, int time) {
        Calendar calendar = Calendar.getInstance();
        switch (notificationTimeGroup) {
            case DAY:
                // the day one notification fires after 10 minutes
                if (time == 1) {
                    calendar.add(Calendar.MINUTE, 10);
                } else {
                    calendar.add(Calendar.DAY_OF_YEAR, time);
                }
                break;
            case WEEK:
                calendar.add(Calendar.WEEK_OF_YEAR, time);
                break;
            case MONTH:
                calendar.add(Calendar.MONTH, time);
                break;
        }
        return calendar;
    }

    /**
     * True when the key is absent or stored as false; only a stored true gives false.
     */
    private boolean isNotificationPreferenceNotTrue(String notificationLaunched) {
        return !notificationSharedPreferences.getBoolean(notificationLaunched, false);
    }

    /**
     * Walks periods 1, 2, 3, 5 and 6 in every group, which includes combinations the current
     * schedule never uses, such as DAY 2 or WEEK 3. A slot qualifies when its scheduled flag is
     * true and its launched flag is not; it is cancelled and then rescheduled at its stored fire
     * time.
     */
    private void migrateNotifications() {
        int[] oldNotificationDeliveryPeriods = {1, 2, 3, 5, 6};

        for (NotificationTimeGroup notificationTimeGroup : NotificationTimeGroup.values()) {
            for (int notificationDelivery : oldNotificationDeliveryPeriods) {
                String notificationScheduledTag = String.format(Locale.US, "PREFS_%s_%d_NOTIFICATION_SCHEDULED", notificationTimeGroup, notificationDelivery);
                String notificationLaunchedTag = String.format(Locale.US, "PREFS_%s_%d_NOTIFICATION_LAUNCHED", notificationTimeGroup, notificationDelivery);
                String notificationAlreadyScheduledDateTag = String.format(Locale.US, "PREFS_%s_%d_DATE_TIME", notificationTimeGroup, notificationDelivery);
                if (notificationSharedPreferences.contains(notificationScheduledTag) && !isNotificationPreferenceNotTrue(notificationScheduledTag) && isNotificationPreferenceNotTrue(notificationLaunchedTag)) {
                    // Cancel old versions of notifications
                    descheduleNotification(notificationTimeGroup, notificationDelivery);

                    // Reschedule the notification at its previously stored time
                    Calendar timeToSchedule = timeReschedulerForMigration(notificationAlreadyScheduledDateTag, notificationTimeGroup, notificationDelivery);
                    // Must follow the cancel: both use the same request code, so cancelling
                    // afterwards would remove this new alarm, and descheduleNotification has
                    // cleared the scheduled flag that this call sets again.
                    scheduleNotification(notificationTimeGroup, notificationDelivery, timeToSchedule);
                }
            }
        }
    }

    private PendingIntent reconstructPendingIntentToCancel(int pendingIntentIdForCancel) {
        Intent localNotificationIntent = new Intent(context, LocalNotificationBroadcastReceiver.class);
        return PendingIntent.getBroadcast(context, pendingIntentIdForCancel, localNotificationIntent, PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Does nothing for a slot whose launched flag is true. Otherwise it sets an alarm at
     * timeToSchedule and records the scheduled flag and that time, which migrateNotifications
     * later reads back. delayTime is the slot number used in the keys, the request code and the
     * category_num extra; the wait itself comes from timeToSchedule.
     */
    private void scheduleNotification(NotificationTimeGroup notificationTimeGroup, int delayTime, Calendar timeToSchedule) {
        String notificationLaunchedTag = String.format(Locale.US, "PREFS_%s_%d_NOTIFICATION_LAUNCHED", notificationTimeGroup.toString(), delayTime);
        String notificationScheduledTag = String.format(Locale.US, "PREFS_%s_%d_NOTIFICATION_SCHEDULED", notificationTimeGroup.toString(), delayTime);
        String notificationAlreadyScheduledTag = String.format(Locale.US, "PREFS_%s_%d_DATE_TIME", notificationTimeGroup.toString(), delayTime);

        if (isNotificationPreferenceNotTrue(notificationLaunchedTag)) {
            SharedPreferences.Editor sharedPreferencesEditor = notificationSharedPreferences.edit();

            Intent localNotificationIntent = new Intent(context, LocalNotificationBroadcastReceiver.class);
            int requestId = NotificationTimes.getNotificationTimeSlot(notificationTimeGroup, delayTime);
            localNotificationIntent.putExtra("id", requestId);
            localNotificationIntent.putExtra("notification_time_group", notificationTimeGroup);
            localNotificationIntent.putExtra("category_num", delayTime);
            // AlarmManager.set replaces any alarm already set with a matching PendingIntent, so
            // calling again for a slot moves it to the new time instead of adding a second alarm.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestId, localNotificationIntent, PendingIntent.FLAG_IMMUTABLE);

            String scheduleNotificationLog = String.format(Locale.US, "%s %d Notification set for %s", notificationTimeGroup.toString(), delayTime, getDelayTimeForNotification(notificationTimeGroup, delayTime).getTime().toString());
            // RTC_WAKEUP uses wall-clock time and wakes the device; on API 19 and later set is
            // inexact and delivery may be deferred.
            alarmManager.set(AlarmManager.RTC_WAKEUP, timeToSchedule.getTimeInMillis(), pendingIntent);
            sharedPreferencesEditor.putBoolean(notificationScheduledTag, true)
                    .putLong(notificationAlreadyScheduledTag, timeToSchedule.getTimeInMillis())
                    .apply();
        }
    }

    /**
     * DAY slots are set only when UiUtils.isBlockedValue accepts the stored country code, and
     * MONTH slots also need the money-transfer flag to be unset; WEEK slots depend only on the
     * stored launch time. Fire times are computed from the current moment, so each call moves
     * every unlaunched slot it reaches to a new time.
     */
    private void scheduleNotifications() {
        Calendar now = Calendar.getInstance();
        if (UiUtils.isBlockedValue(locationProvider.getCountryCode())) {
            scheduleNotification(NotificationTimeGroup.DAY, 1, getDelayTimeForNotification(NotificationTimeGroup.DAY, 1));
            scheduleNotification(NotificationTimeGroup.DAY, 5, getDelayTimeForNotification(NotificationTimeGroup.DAY, 5));
            // skip the monthly notifications once the money transfer button has been tapped
            if (isNotificationPreferenceNotTrue("PREFS_MONEY_TRANSFER_BUTTON_TAPPED")) {
                scheduleNotification(NotificationTimeGroup.MONTH, 1, getDelayTimeForNotification(NotificationTimeGroup.MONTH, 1));
                scheduleNotification(NotificationTimeGroup.MONTH, 3, getDelayTimeForNotification(NotificationTimeGroup.MONTH, 3));
                scheduleNotification(NotificationTimeGroup.MONTH, 5, getDelayTimeForNotification(NotificationTimeGroup.MONTH, 5));
            }
        }

        // A missing launch time defaults to now, so the check below passes and the weekly slots
        // are scheduled.
        long appLaunchTime = notificationSharedPreferences.getLong("app_launch_date_time", now.getTimeInMillis());
        // Make sure we do not schedule the notification if the scheduler runs before the app is launched
        if (now.getTimeInMillis() >= appLaunchTime) {
            scheduleNotification(NotificationTimeGroup.WEEK, 1, getDelayTimeForNotification(NotificationTimeGroup.WEEK, 1));
            scheduleNotification(NotificationTimeGroup.WEEK, 2, getDelayTimeForNotification(NotificationTimeGroup.WEEK, 2));
            scheduleNotification(NotificationTimeGroup.WEEK, 6, getDelayTimeForNotification(NotificationTimeGroup.WEEK, 6));
        }
    }

    /**
     * Falls back to the slot's delay computed from now when no fire time was stored for it.
     */
    private Calendar timeReschedulerForMigration(String notificationAlreadyScheduledDateTag, NotificationTimeGroup notificationTimeGroup, int delayTime) {
        Calendar timeToReschedule = Calendar.getInstance();
        Long originalScheduledTime = notificationSharedPreferences.getLong(notificationAlreadyScheduledDateTag, getDelayTimeForNotification(notificationTimeGroup, delayTime).getTimeInMillis());
        timeToReschedule.setTimeInMillis(originalScheduledTime);
        return timeToReschedule;
    }

    /**
     * Sets the money-transfer flag so scheduleNotifications will not set the monthly slots again;
     * DAY and WEEK slots are untouched.
     */
    public void descheduleMonthlyNotifications() {
        descheduleNotification(NotificationTimeGroup.MONTH, 1);
        descheduleNotification(NotificationTimeGroup.MONTH, 3);
        descheduleNotification(NotificationTimeGroup.MONTH, 5);
        notificationSharedPreferences.edit()
                .putBoolean("PREFS_MONEY_TRANSFER_BUTTON_TAPPED", true)
                .apply();
    }

    public void handleScheduling() {
        boolean notyEnabled = settingsProvider.getSettings().isNotificationsEnabled();
        if (notyEnabled) {
            migrateNotifications();
            // Runs after migration, so current slots restored at their stored times are then
            // replaced by times counted from now wherever this method's conditions hold.
            scheduleNotifications();
        } else {
            descheduleNotifications();
        }
    }
}
