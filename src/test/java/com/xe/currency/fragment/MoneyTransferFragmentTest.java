/*
 * Drives the money-transfer tab of MainActivity against local HTTP servers on port 8765, which one
 * class-wide setup starts and one teardown stops, so every test shares them. Each test launches
 * the app with AppStart.launch and opens the tab through MoneyTransferTab. The tests then check
 * the WebView's loaded URL and JavaScript bridge, the stored device id, the sign-in round trip
 * through a browser page and the app's deep link, the routing of messages the page posts, and the
 * fingerprint offer after sign-in. Waits idle the main looper in bounded loops, because server
 * answers arrive on other threads.
 */
package com.xe.currency.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;

import com.xe.currency.activity.MainActivity;
import com.xe.currency.host.AppStart;
import com.xe.currency.utils.auth.AuthUtils;
import com.xe.currencypro.R;
import com.xe.moneytransfer.activity.DocumentUploadActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import app.account.auth.session.RequestHolder;
import app.security.keystore.DeviceIdProvider;
import app.settings.display.ConverterDisplaySettings;
import standin.server.StandInServers;

/** The money-transfer tab ("Send money"): its web pages, the JavaScript bridge, sign-in and the device id. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class MoneyTransferFragmentTest {

    /**
     * Shared by all tests of the class: startServers sets it before the first test and stopServers
     * stops it after the last, so the port stays bound for the whole class run.
     */
    private static StandInServers servers;

    @BeforeClass
    public static void startServers() throws Exception {
        // Port 8765 must match the host in the URLs the tests hand to the WebView client, such as
        // the get-started link.
        servers = StandInServers.start(8765);
    }

    @AfterClass
    public static void stopServers() {
        servers.stop();
    }

    /**
     * Reads a string resource from the running application, so the expected values follow the
     * app's own configured URLs rather than copies of them.
     */
    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void sendMoneyTabShowsLandingPageWithBridge() {
        MoneyTransferFragment tab = MoneyTransferTab.open(AppStart.launch());
        WebView web = MoneyTransferTab.webView(tab);
        ShadowWebView shadow = shadowOf(web);

        // phase 0 from the stand-in: no update steering, the page is shown
        MoneyTransferTab.await(() -> web.getVisibility() == android.view.View.VISIBLE);
        // The expected landing address is the base URL resource with the landing path appended;
        // the shadow records the last URL passed to loadUrl.
        assertEquals(string(R.string.xe_url) + string(R.string.xemt_appland_path), shadow.getLastLoadedUrl());
        // The fragment itself is the interface registered as ionicBridge, which is why
        // bridgeRoutesPostedMessages can call postMessage on it directly.
        assertSame(tab, shadow.getJavascriptInterface("ionicBridge"));
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void secureDeviceIdIsEncryptedInTheKeyStoreAndStable() {
        MoneyTransferTab.open(AppStart.launch());
        Context app = RuntimeEnvironment.getApplication();
        // The same preferences instance is passed to DeviceIdProvider, so the raw read and the
        // provider look at one store.
        SharedPreferences authPreferences = app.getSharedPreferences("com.xe.moneytransfer.auth_prefs", Context.MODE_PRIVATE);

        // Read raw before the provider is asked, to show that opening the tab already wrote a
        // value.
        String stored = authPreferences.getString("secure_device_id", null);
        String id = DeviceIdProvider.getSecureDeviceId(app, authPreferences);
        assertNotNull(stored);
        // The id must be a lowercase UUID in 8-4-4-4-12 hex groups; passing the id as the message
        // shows it when the match fails.
        assertTrue(id, id.matches("[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}"));
        // The stored string must not contain the id in clear text, so the value is kept only in a
        // transformed form.
        assertFalse(stored.contains(id));
        // Asking for the id left the stored value unchanged.
        assertEquals(stored, authPreferences.getString("secure_device_id", null));
        // A second call returns the same id, so the id is stable across calls.
        assertEquals(id, DeviceIdProvider.getSecureDeviceId(app, authPreferences));
    }

    @Test
    public void getStartedSignsInThroughHostedPageAndLoadsTransferPage() {
        // Set before launch; the id token checked after sign-in must carry this same address.
        RequestHolder.userEmail = "ana.silva@example.org";
        MainActivity activity = AppStart.launch();
        MoneyTransferFragment tab = MoneyTransferTab.open(activity);
        WebView web = MoneyTransferTab.webView(tab);

        // the landing page's "get started" link
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1:8765/transfer/get-started"));
        Intent page = MoneyTransferTab.awaitSignInPage();
        // The browser intent's query must carry the app's client id and its custom-scheme redirect
        // URI.
        assertEquals("standin-xemt-mobile", page.getData().getQueryParameter("client_id"));
        assertEquals("currencypro://signinxemt", page.getData().getQueryParameter("redirect_uri"));

        // completeSignIn appends a code and the page's state to the redirect and fails unless
        // CognitoAuthActivity is the activity that receives it.
        MoneyTransferTab.completeSignIn(page);
        // The code exchange answers on another thread, so the test polls until the WebView's last
        // URL is the transfer page.
        MoneyTransferTab.await(() -> string(R.string.xemt_ionic_url).equals(shadowOf(web).getLastLoadedUrl()));

        assertEquals(string(R.string.xemt_ionic_url), shadowOf(web).getLastLoadedUrl());
        // extractEmail reads the address from the token the tab keeps under idToken.
        assertEquals("ana.silva@example.org", AuthUtils.extractEmail(tab.getData("idToken")));
        assertNotNull(tab.getData("accessToken"));
        // the page has its bridge values once it has loaded
        shadowOf(web).getWebViewClient().onPageFinished(web, string(R.string.xemt_ionic_url));
        // onPageFinished is called by hand because the shadowed WebView loads no real page;
        // afterwards the tab runs script that assigns to window.nativeBridge.
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().startsWith("window.nativeBridge."));
        // and the sign-in screen went back to where sign-in started
        assertNotNull(MoneyTransferTab.nextStarted(intent -> intent.getComponent() != null
                && MainActivity.class.getName().equals(intent.getComponent().getClassName())));
    }

    @Test
    public void bridgeRoutesPostedMessages() {
        MoneyTransferFragment tab = MoneyTransferTab.open(AppStart.launch());
        WebView web = MoneyTransferTab.webView(tab);
        // The landing address, expected after an appland message and used to tell an external link
        // apart from it.
        String landing = string(R.string.xe_url) + string(R.string.xemt_appland_path);

        // A documentUpload message starts DocumentUploadActivity and passes its dfxToken query
        // value on as the dfx_token extra; nextStarted skips any other started activity.
        tab.postMessage("https://127.0.0.1/documentUpload?dfxToken=dfx-42");
        Intent upload = MoneyTransferTab.nextStarted(intent -> intent.getComponent() != null
                && DocumentUploadActivity.class.getName().equals(intent.getComponent().getClassName()));
        assertEquals("dfx-42", upload.getStringExtra("dfx_token"));

        // A blank page is loaded first, so the next check proves that the appland message reloaded
        // the landing page.
        web.loadUrl("about:blank");
        tab.postMessage("https://127.0.0.1/appland");
        // The tab posts its handling to the main looper, so the looper is run before each
        // assertion.
        ShadowLooper.idleMainLooper();
        assertEquals(landing, shadowOf(web).getLastLoadedUrl());

        tab.postMessage("https://127.0.0.1/loggedOut");
        ShadowLooper.idleMainLooper();
        // loggedOut resets the page's bridge object to an empty one.
        assertEquals("window.nativeBridge = {};", shadowOf(web).getLastEvaluatedJavascript());

        tab.postMessage("https://127.0.0.1/deeplink?error=Pair%20not%20offered");
        ShadowLooper.idleMainLooper();
        // A deeplink error is shown as a dialog with the URL-decoded text, so Pair%20not%20offered
        // becomes Pair not offered.
        assertEquals("Pair not offered", MoneyTransferTab.latestDialogMessage());

        tab.postMessage("https://127.0.0.1/login?error=Please%20sign%20in%20again");
        ShadowLooper.idleMainLooper();
        androidx.appcompat.app.AlertDialog login = (androidx.appcompat.app.AlertDialog)
                org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // A login error shows an AppCompat dialog; its positive button adds the manualLogin
        // fragment to the tab's parent fragment manager.
        login.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(tab.getParentFragmentManager().findFragmentByTag("manualLogin"));

        // An address outside the app's host is not loaded in the WebView; it goes out as an
        // ACTION_VIEW intent with the URL unchanged.
        tab.postMessage("https://help.example.org/contact");
        Intent external = MoneyTransferTab.nextStarted(intent -> Intent.ACTION_VIEW.equals(intent.getAction()));
        assertEquals("https://help.example.org/contact", external.getDataString());
        assertNotEquals(landing, external.getDataString());
    }

    @Test
    public void fingerprintOfferNeverTurnsBiometricsOffAndStopsAsking() {
        Context app = RuntimeEnvironment.getApplication();
        // a device with an enrolled fingerprint
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        // The shadow reports detected hardware and one enrolled fingerprint, set before launch so
        // the app sees a device able to use biometrics.
        ShadowFingerprintManager fingerprints = Shadow.extract(app.getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        MainActivity activity = AppStart.launch();
        MoneyTransferFragment tab = MoneyTransferTab.open(activity);
        // The settings change is saved through the tab's own provider, which the checks at the end
        // read through as well.
        ConverterDisplaySettings settings = tab.settingsProvider.getSettings();
        settings.setShowFlag(true);
        tab.settingsProvider.updateSettings(settings);
        WebView web = MoneyTransferTab.webView(tab);

        // This is the same sign-in round trip as the get-started test; on this device a successful
        // sign-in brings up the offer tagged enable_fingerprint_tag.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1:8765/transfer/get-started");
        MoneyTransferTab.completeSignIn(MoneyTransferTab.awaitSignInPage());
        MoneyTransferTab.await(() -> activity.getSupportFragmentManager().findFragmentByTag("enable_fingerprint_tag") != null);
        DialogFragment offer = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("enable_fingerprint_tag");
        ((android.app.AlertDialog) offer.getDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // The neutral button declines the offer, and the idle lets the tab finish handling it.
        ShadowLooper.idleMainLooper();

        // Declining must leave biometrics off, record the opt-out so the offer is not repeated,
        // and save no biometric credentials.
        assertFalse(tab.settingsProvider.getSettings().isBiometricsEnabled());
        assertTrue(tab.authProvider.isUserOptedOutOfBiometrics());
        assertFalse(tab.authProvider.hasSavedBiometricCredentials());
    }
}
