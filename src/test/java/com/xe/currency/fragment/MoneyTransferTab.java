package com.xe.currency.fragment;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.xe.currency.activity.CognitoAuthActivity;
import com.xe.currency.activity.MainActivity;
import com.xe.currencypro.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/** What the money-transfer tests do as the user and the browser would: open the tab, wait, sign in. */
public final class MoneyTransferTab {

    /** Taps "Send money" in the bottom navigation and returns the tab. */
    public static MoneyTransferFragment open(MainActivity activity) {
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        navigation.setSelectedItemId(R.id.navigation_money_transfer);
        ShadowLooper.idleMainLooper();
        return (MoneyTransferFragment) activity.getSupportFragmentManager().findFragmentByTag("money_transfer_tag");
    }

    public static WebView webView(MoneyTransferFragment tab) {
        return tab.requireView().findViewById(R.id.webview);
    }

    /** Runs the main looper until the condition holds (network answers come on other threads); at most 10 s. */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** The next activity the app starts that matches, skipping others; null after 10 s. */
    public static Intent nextStarted(Predicate<Intent> match) {
        Intent[] found = new Intent[1];
        await(() -> {
            Intent intent;
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (match.test(intent)) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The message of the dialog shown last. */
    public static String latestDialogMessage() {
        android.widget.TextView message = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return message.getText().toString();
    }

    /** The hosted sign-in page the app opened in the browser. */
    public static Intent awaitSignInPage() {
        Intent page = nextStarted(intent -> Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null
                && intent.getData().getPath().endsWith("/oauth2/authorize"));
        assertNotNull("sign-in page opened", page);
        return page;
    }

    /** The browser follows the page's redirect to the app's deep link, with an authorization code. */
    public static CognitoAuthActivity completeSignIn(Intent signInPage) {
        Uri redirect = Uri.parse(signInPage.getData().getQueryParameter("redirect_uri")).buildUpon()
                .appendQueryParameter("code", "code-from-the-sign-in-page")
                .appendQueryParameter("state", signInPage.getData().getQueryParameter("state"))
                .build();
        Intent deepLink = new Intent(Intent.ACTION_VIEW, redirect).addCategory(Intent.CATEGORY_BROWSABLE);
        // Android delivers it to the activity whose intent filter takes it
        String handler = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(deepLink, 0).activityInfo.name;
        if (!CognitoAuthActivity.class.getName().equals(handler)) {
            throw new AssertionError("deep link goes to " + handler);
        }
        CognitoAuthActivity auth = Robolectric.buildActivity(CognitoAuthActivity.class, deepLink).setup().get();
        ShadowLooper.idleMainLooper();
        return auth;
    }
}
