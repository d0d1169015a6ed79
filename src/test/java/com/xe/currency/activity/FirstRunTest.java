/*
 * Robolectric tests of the first launch. One test follows the intro screen's result back into
 * MainActivity and then checks that a second launch starts no intro. The other runs StandInServers
 * on port 8765 and polls until the notice dialog appears. It then accepts the notice, declines
 * location, and checks that a relaunch shows neither dialog again. Dialogs are found by their
 * fragment tag through dialog().
 */
package com.xe.currency.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.webkit.CookieManager;

import androidx.fragment.app.DialogFragment;

import com.xe.currency.host.AppStart;
import com.xe.currencypro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import standin.server.StandInServers;

/** The first start: the intro (once), the yearly cookie notice after the site's ping, and the location question. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class FirstRunTest {

    /**
     * Returns null while no fragment has that tag, so the polling loops can treat "not shown yet"
     * as a plain null.
     */
    private static AlertDialog dialog(MainActivity main, String tag) {
        DialogFragment fragment = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment == null ? null : (AlertDialog) fragment.getDialog();
    }

    @Test
    public void introShowsOnceAndItsTourChoiceOpensTheTour() {
        MainActivity main = AppStart.launch();
        ShadowActivity.IntentForResult intro = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(IntroActivity.class.getName(), intro.intent.getComponent().getClassName());
        assertEquals(1003, intro.requestCode);

        IntroActivity screen = Robolectric.buildActivity(IntroActivity.class, intro.intent).setup().get();
        screen.findViewById(R.id.first_time_text).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("show_tour", result.getStringExtra("intro_action"));
        // Robolectric does not pass the result between the two activities, so the test hands the
        // intro's result to MainActivity itself.
        shadowOf(main).receiveResult(intro.intent, Activity.RESULT_OK, result);
        assertEquals(AppTourActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The second launch is a new MainActivity. A null start request from it means the intro is
        // now remembered as seen.
        shadowOf(main).clearNextStartedActivities();
        assertNull(shadowOf(AppStart.launch()).getNextStartedActivityForResult());
    }

    @Test
    public void cookieNoticeAfterThePingAndLocationQuestionShowOnce() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Stopped in the finally block so that a failing assertion does not leave port 8765 bound
        // for later tests.
        StandInServers servers = StandInServers.start(8765);
        try {
            MainActivity main = AppStart.launch();
            // Up to 200 rounds of 50 ms, about 10 s. Each round idles the main looper so that
            // results posted back from the network can run and show the notice.
            for (int i = 0; i < 200 && dialog(main, "europeanNotice") == null; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
            }
            AlertDialog notice = dialog(main, "europeanNotice");
            assertTrue(notice.isShowing());
            notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            // Accepting the notice must both set the usage cookie for the domain and store
            // gdpr_tracking as true.
            assertTrue(CookieManager.getInstance().getCookie(app.getString(R.string.xe_domain)).contains("usageDataAccess=1"));
            assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("gdpr_tracking", false));

            // Allowing location is MainActivityLocationTest's path; here the user denies it.
            AlertDialog location = dialog(main, "locationDialog");
            assertTrue(location.isShowing());
            // The negative button declines, so no permission request may be recorded afterwards.
            location.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertNull(shadowOf(main).getLastRequestedPermission());

            MainActivity again = AppStart.launch();
            // The sleep gives the relaunch's network call time to come back before the looper is
            // idled and the dialogs are checked.
            Thread.sleep(500);
            ShadowLooper.idleMainLooper();
            assertNull(dialog(again, "europeanNotice"));
            assertNull(dialog(again, "locationDialog"));
        } finally {
            servers.stop();
        }
    }
}
