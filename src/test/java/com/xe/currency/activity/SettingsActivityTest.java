/*
 * Tests SettingsActivity, built from the intent that MoreTab.open returns for row 3 of a launched
 * MainActivity. Seek bars, switches and choice dialogs are changed in place, and the controller's
 * lifecycle calls drive saving. The tests then check the default SharedPreferences, the converter,
 * a cookie, the analytics consent status and a reopened settings screen. Preference checks only
 * come after controller.pause, so each test keeps that order. No local servers are started.
 */
package com.xe.currency.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import android.preference.PreferenceManager;

import androidx.appcompat.app.AlertDialog;

import com.xe.currency.host.AppStart;
import com.xe.currency.host.MoreTab;
import com.xe.currencypro.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Settings, opened from the More tab: edits are kept in the preferences and reach the open converter. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SettingsActivityTest {

    @Test
    public void fourDecimalsAndLiveUpdateOffReachTheConverterAndAreKept() {
        MainActivity main = AppStart.launch();
        Intent intent = MoreTab.open(main, 3);
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class, intent).setup();
        SettingsActivity settings = controller.get();

        ((SeekBar) settings.findViewById(R.id.decimal_seek)).setProgress(2);
        settings.findViewById(R.id.update_switch).performClick();
        // The shown count is the progress plus two: progress 2 shows " 4 ", is saved as
        // decimals_seek 4, and reads back as progress 2.
        assertEquals(" 4 ", ((TextView) settings.findViewById(R.id.decimal_text)).getText().toString());
        // Going back: the edits are saved and published when the screen pauses.
        settings.onBackPressed();
        controller.pause().stop().destroy();
        // Back on the main screen, from the More tab back to the converter, which redraws on the next frame.
        main.onBackPressed();
        // Idling 100 ms lets the converter's next-frame redraw run before its rows are read.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

        // With four decimals, rate 0.92 reads "0.9200"; AppStart.converterRows joins rows with
        // newlines.
        assertEquals("USD @1.0000\nEUR @0.9200\nGBP @0.7900\nCAD @1.3600\n", AppStart.converterRows(main));
        // With live update off, the countdown text is hidden and the manual refresh button is
        // shown.
        assertEquals(View.GONE, main.findViewById(R.id.rates_timer_textview).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.refresh_button).getVisibility());
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        assertEquals(4, preferences.getInt("decimals_seek", 0));
        assertFalse(preferences.getBoolean("update_toggle", true));
        // Building a new screen from the same intent reads the saved preferences, so progress 2
        // and an unchecked switch prove that the edits were kept.
        SettingsActivity reopened = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        assertEquals(2, ((SeekBar) reopened.findViewById(R.id.decimal_seek)).getProgress());
        assertFalse(((Switch) reopened.findViewById(R.id.update_switch)).isChecked());
    }

    @Test
    public void usageDataSwitchWritesItsCookieAtOnceAndTheConsentOnLeaving() {
        MainActivity main = AppStart.launch();
        String domain = RuntimeEnvironment.getApplication().getString(R.string.xe_domain);
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class, MoreTab.open(main, 3)).setup();
        Switch usageData = controller.get().findViewById(R.id.tracking_switch);
        // The starting state is not fixed, so the expected value is the flipped one, and each
        // assertion covers either branch.
        boolean on = !usageData.isChecked();

        usageData.performClick();
        // The cookie is checked right after the click, before any pause, so it is written at once.
        assertEquals(on ? "usageDataAccess=1" : "usageDataAccess=0", CookieManager.getInstance().getCookie(domain));
        controller.pause().stop().destroy();
        // Idling after destroy lets the consent update posted on leaving reach the analytics
        // provider.
        ShadowLooper.idleMainLooper();
        assertEquals(on ? "consented" : "notConsented", main.analyticsProvider.getTealium().getConsentManager().getUserConsentStatus());
        // The default !on makes this check fail if the key was never written.
        assertEquals(on, PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean("gdpr_tracking", !on));
    }

    /** Picks the option of the choice dialog the row opens. */
    private static void choose(SettingsActivity settings, int row, int option) {
        settings.findViewById(row).performClick();
        ShadowLooper.idleMainLooper();
        // ShadowDialog returns the dialog the row click just opened; the option index is passed as
        // both position and id.
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        options.performItemClick(null, option, option);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void everySwitchSliderAndChoiceIsSavedUnderItsKey() {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class, MoreTab.open(AppStart.launch(), 3)).setup();
        SettingsActivity settings = controller.get();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // No location row from Marshmallow on, and no biometric row without fingerprint hardware.
        assertEquals(View.GONE, settings.findViewById(R.id.location_switch).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.biometric_switch).getVisibility());
        int[] switches = {R.id.update_switch, R.id.tracking_switch, R.id.pin_to_top_switch, R.id.notifications_switch,
                R.id.reset_currency_switch, R.id.shake_reset_switch};
        String[] keys = {"update_toggle", "gdpr_tracking", "Pin To Top", "notifications_enabled", "reset base", "shake_reset"};
        // Each expected value is the negation of its switch's start state, so the check holds
        // whatever the defaults are.
        boolean[] wanted = new boolean[switches.length];
        for (int i = 0; i < switches.length; i++) {
            Switch toggle = settings.findViewById(switches[i]);
            wanted[i] = !toggle.isChecked();
            toggle.performClick();
        }
        ((SeekBar) settings.findViewById(R.id.decimal_seek)).setProgress(3);
        ((SeekBar) settings.findViewById(R.id.shake_reset_sensitivity_seek)).setProgress(300);
        ((SeekBar) settings.findViewById(R.id.widget_font_size_seek)).setProgress(6);
        ((SeekBar) settings.findViewById(R.id.widget_flag_size_seek)).setProgress(1);
        ((SeekBar) settings.findViewById(R.id.widget_opacity_seek)).setProgress(100);
        // Option 3 shows "Inverse conversion" and saves conversionDetails 3; widget display option
        // 2 shows "Code only"; background option 1 saves widget_background_color false.
        choose(settings, R.id.conversion_details, 3);
        choose(settings, R.id.widget_display_base_group, 2);
        choose(settings, R.id.widget_background_group, 1);
        assertEquals("Inverse conversion", ((TextView) settings.findViewById(R.id.conversion_details_description)).getText().toString());
        assertEquals("Code only", ((TextView) settings.findViewById(R.id.widget_display_option_description)).getText().toString());
        assertFalse(settings.findViewById(R.id.widget_flag_size_seek).isEnabled());
        // Only pause is called, which is enough for every key below to be written.
        controller.pause();

        for (int i = 0; i < switches.length; i++) {
            // The default is the opposite of the wanted value, so a missing key fails; the key
            // name is the failure message.
            assertEquals(keys[i], wanted[i], preferences.getBoolean(keys[i], !wanted[i]));
        }
        // Decimal progress 3 plus two gives 5.
        assertEquals(5, preferences.getInt("decimals_seek", 0));
        // Sensitivity progress 300 is saved as 500, an offset of 200; the widget sliders are saved
        // as set.
        assertEquals(500, preferences.getInt("shakeSensitivity", 0));
        assertEquals(6, preferences.getInt("widget_font_size", 0));
        assertEquals(1, preferences.getInt("widget_flag_size", 0));
        assertEquals(100, preferences.getInt("widget_background_opacity", 0));
        assertEquals(3, preferences.getInt("conversionDetails", 0));
        assertEquals(2, preferences.getInt("widget_code_flag_option", 0));
        assertFalse(preferences.getBoolean("widget_background_color", true));
    }
}
