/*
 * Checks that each row of the More tab's menu, opened by its index through MoreTab, yields the
 * expected intent. Two of those intents are built into real activities to check what they show.
 * The test starts the local servers on port 8765 itself and stops them in a finally block. It
 * polls the profile screen, because that screen fills in its details only after an asynchronous
 * load.
 */
package com.xe.currency.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.xe.currency.activity.CurrencyProfileActivity;
import com.xe.currency.activity.HelpActivity;
import com.xe.currency.activity.MainActivity;
import com.xe.currency.activity.MarketAnalysisActivity;
import com.xe.currency.activity.SettingsActivity;
import com.xe.currency.activity.WebviewActivity;
import com.xe.currency.host.AppStart;
import com.xe.currency.host.MoreTab;
import com.xe.currencypro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import standin.server.StandInServers;

/** The More tab: each row of its menu opens its site or screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class MoreFragmentTest {

    @Test
    public void rowsOpenRateAlertsSiteScreensAndFeedbackAndTheProfileShowsTheBaseCurrency() throws Exception {
        // Started inside the test and stopped in finally, so the port is freed even when an
        // assertion fails.
        StandInServers servers = StandInServers.start(8765);
        try {
            MainActivity main = AppStart.launch();
            Context app = RuntimeEnvironment.getApplication();

            // Row 0 yields an ACTION_VIEW intent whose data is the configured rate-alerts URL, for
            // the browser to open.
            Intent site = MoreTab.open(main, 0);
            assertEquals(Intent.ACTION_VIEW, site.getAction());
            assertEquals(app.getString(R.string.xera_url), site.getDataString());
            // Rows 1, 3 and 4 each name their target activity class in the intent's component.
            assertEquals(MarketAnalysisActivity.class.getName(), MoreTab.open(main, 1).getComponent().getClassName());
            assertEquals(SettingsActivity.class.getName(), MoreTab.open(main, 3).getComponent().getClassName());
            assertEquals(HelpActivity.class.getName(), MoreTab.open(main, 4).getComponent().getClassName());

            // Row 5's intent is run as a real WebviewActivity, so its title and loaded page can be
            // checked.
            WebviewActivity feedback = Robolectric.buildActivity(WebviewActivity.class, MoreTab.open(main, 5)).setup().get();
            assertEquals(app.getString(R.string.feedback_title), feedback.getSupportActionBar().getTitle());
            assertEquals(app.getString(R.string.feedback_url), shadowOf((WebView) feedback.findViewById(R.id.webview)).getLastLoadedUrl());

            // Row 2 opens the profile of the base currency, which is USD here.
            CurrencyProfileActivity profile = Robolectric.buildActivity(CurrencyProfileActivity.class, MoreTab.open(main, 2)).setup().get();
            TextView nicknames = profile.findViewById(R.id.nicknames);
            // The nicknames text appears after an asynchronous load; the loop idles the main
            // looper every 50 ms for at most 200 rounds, about 10 s, and then the assertions check
            // whatever is shown.
            for (int i = 0; i < 200 && nicknames.getText().length() == 0; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
            }
            assertEquals("USD - US Dollar", ((TextView) profile.findViewById(R.id.name)).getText().toString());
            assertEquals("Nicknames: buck, greenback", nicknames.getText().toString());
            assertEquals("Frequently used coins: 1¢, 5¢, 10¢, 25¢", ((TextView) profile.findViewById(R.id.frequently_used_coins)).getText().toString());
            assertEquals("Rarely used coins: 50¢, $1", ((TextView) profile.findViewById(R.id.rarely_used_coins)).getText().toString());
        } finally {
            servers.stop();
        }
    }
}
