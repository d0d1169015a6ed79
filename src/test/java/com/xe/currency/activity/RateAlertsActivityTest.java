/*
 * Tests the rate-alerts flow under Robolectric. A click on the main screen's toolbar icon yields a
 * started intent, and RateAlertsActivity is built from it by hand. The sign-in page it asks for is
 * checked and answered through MoneyTransferTab helpers. The test then waits for the web view to
 * load the configured URL and checks its session headers and the device cookie. One set of local
 * servers on port 8765 is shared by the whole class.
 */
package com.xe.currency.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.xe.currency.fragment.MoneyTransferTab;
import com.xe.currency.host.AppStart;
import com.xe.currencypro.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

import app.account.auth.session.RequestHolder;
import standin.server.StandInServers;

/** Rate alerts: the toolbar icon opens the screen, which signs in ("xera") and loads the rate-alert page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class RateAlertsActivityTest {

    private static StandInServers servers;

    @BeforeClass
    public static void startServers() throws Exception {
        servers = StandInServers.start(8765);
    }

    @AfterClass
    public static void stopServers() {
        servers.stop();
    }

    @Test
    public void toolbarIconSignsInAndLoadsRateAlertPageWithSession() {
        // The same value must appear inside the x-xemobile-oidc-data header checked below, which
        // ties the session headers to this user.
        RequestHolder.userEmail = "li.wei@example.net";
        MainActivity main = AppStart.launch();
        main.findViewById(R.id.menu_rate_alerts_icon).performClick();
        Intent opened = MoneyTransferTab.nextStarted(intent -> intent.getComponent() != null
                && RateAlertsActivity.class.getName().equals(intent.getComponent().getClassName()));
        // Robolectric does not launch started activities itself, so the screen is built from the
        // captured intent; setup runs create, start and resume.
        RateAlertsActivity alerts = Robolectric.buildActivity(RateAlertsActivity.class, opened).setup().get();

        Intent page = MoneyTransferTab.awaitSignInPage();
        assertEquals("standin-xera-mobile", page.getData().getQueryParameter("client_id"));
        // Completing sign-in hands the session back to the open screen, which only then loads its
        // page.
        MoneyTransferTab.completeSignIn(page);

        String url = RuntimeEnvironment.getApplication().getString(R.string.rate_alerts_url);
        WebView web = alerts.findViewById(R.id.webview);
        // The load follows sign-in asynchronously, so the test waits for the URL before reading
        // headers that would otherwise be absent.
        MoneyTransferTab.await(() -> url.equals(shadowOf(web).getLastLoadedUrl()));
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        Map<String, String> headers = shadowOf(web).getLastAdditionalHttpHeaders();
        assertNotNull(headers.get("x-xemobile-oidc-accesstoken"));
        assertNotNull(headers.get("x-xemobile-oidc-identity"));
        assertTrue(headers.get("x-xemobile-oidc-data"), headers.get("x-xemobile-oidc-data").contains("li.wei@example.net"));
        // the device cookie goes with the page
        assertTrue(CookieManager.getInstance().getCookie(url).contains("device="));
    }
}
