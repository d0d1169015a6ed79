/*
 * Drives the location path end to end. The test plants a recent network fix and a geocoder answer
 * for GB through ShadowGeocoderBackend, then launches MainActivity from the launcher intent. It
 * accepts the explanation dialog, grants the requested permission and delivers the result by hand.
 * Finally it checks that GB lands in userCountryStore and in default preferences as
 * user_country_code, and counts the alarms scheduled once the activity stops.
 */
package com.xe.currency.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;

import androidx.fragment.app.DialogFragment;

import com.xe.currency.host.ShadowGeocoderBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.Locale;

/** The user's country, from the device's location once the user allows it; it decides which reminders are set. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp", shadows = ShadowGeocoderBackend.class)
public class MainActivityLocationTest {

    @Test
    public void allowedLocationGivesTheCountryWhichAddsTheSendMoneyReminders() {
        Application app = RuntimeEnvironment.getApplication();
        // The device last placed itself in London a minute ago.
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(51.5072);
        fix.setLongitude(-0.1276);
        fix.setTime(System.currentTimeMillis() - 60_000);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        Address london = new Address(Locale.UK);
        london.setCountryCode("GB");
        // The expected country comes from this address's code, GB, not from the coordinates above.
        ShadowGeocoderBackend.answer(london);

        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() runs create, start and resume. The idle that follows lets posted work run so
        // that the location dialog fragment is attached.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        MainActivity activity = main.get();
        ShadowLooper.idleMainLooper();

        // The app explains why; the user allows; the system asks and the user grants.
        DialogFragment explain = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("locationDialog");
        ((AlertDialog) explain.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Robolectric records the request instead of showing a system prompt. The test then
        // replies itself, with the same request code and permission list.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);
        // The permission is granted on the shadow application first, so that the activity's own
        // permission checks pass when it reads the location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});

        assertEquals("GB", activity.userCountryStore.getCountryCode());
        assertEquals("GB", PreferenceManager.getDefaultSharedPreferences(app).getString("user_country_code", null));

        // Leaving the app now sets the day and month reminders of a send-money country beside the week ones.
        main.pause().stop();
        // This counts every alarm on the shadow AlarmManager, including any set before the stop.
        assertEquals(8, shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());
    }
}
