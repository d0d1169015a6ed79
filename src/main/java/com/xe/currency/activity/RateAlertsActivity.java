/*
 * Hosts rate alert web pages in a WebView and ties navigation to a sign-in session under the
 * "xera" key. onCreate stores the location cookie and device info, builds the start URL from an
 * optional intent extra, configures the WebView, and subscribes to login and logout results. A
 * login result reloads the start URL with the session tokens as headers, and a logout result
 * closes the screen. The WebViewClient routes each navigation by substrings of its URL to session
 * calls, other screens or rewritten URLs, while page callbacks drive a fading loading overlay and
 * the first menu item.
 */
package com.xe.currency.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.util.Pair;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.xe.android.commons.tmi.model.Location;
import com.xe.currency.XeApplication;
import com.xe.currency.providers.AnalyticsProvider;
import com.xe.currency.providers.CurrencyListProvider;
import com.xe.currency.support.CookieSession;
import com.xe.currency.support.DeviceInfoReporter;
import com.xe.currency.support.UiUtils;
import com.xe.currency.model.AuthViewModel;
import com.xe.currency.viewmodel.factories.AuthViewModelFactory;
import com.xe.currencypro.R;
import com.xe.shared.utils.GeneralUtils;

import java.util.HashMap;

import app.account.auth.session.SessionInfo;
import app.settings.location.UserCountryStore;

/**
 * Activity for the rate alert create/manage endpoints
 */
public class RateAlertsActivity extends AppCompatActivity {
  Drawable closeIcon;
  String rateAlertsProfile;
  String registerEndpoint;
  String rateAlertsErrorMessage;
  String moneyTransferTitle;
  String xemtSignUpUrl;
  String noInternet;

  WebView webview;
  ConstraintLayout loadingSpinnerLayout;

  /**
   * Injected in onCreate; syncCookies reads locationProvider, cookieStore and preferences right
   * after injection.
   */
  UserCountryStore locationProvider;
  CurrencyListProvider currencyListProvider;
  CookieSession cookieStore;
  SharedPreferences preferences;
  AnalyticsProvider analyticsProvider;
  AuthViewModelFactory viewModelFactory;

  /**
   * Set in onCreateOptionsMenu; item 0 is hidden on signup URLs and shown again after a non-signup
   * page finishes.
   */
  private Menu menu;
  private AuthViewModel viewModel;
  /**
   * Start URL: the rate alerts base URL, with the intent extra appended when one is present.
   */
  private String baseUrl;
  /**
   * True while the start URL came from an extra; the first login redirect then loads the plain
   * base URL and clears the flag.
   */
  private boolean hasUrlExtra;
  /**
   * Mirrors whether the overlay is visible, so repeated show or hide calls don't restart the fade.
   */
  private boolean loadingShown;
  /**
   * Set when onResume requests a session and cleared by a successful one; a later resume that
   * still finds no session closes the screen.
   */
  private boolean loginAttempted = false;

  // Loads the page with the session tokens passed as request headers.
  private Observer<Pair<String, SessionInfo>> sessionObserver = new Observer<Pair<String, SessionInfo>>() {
    @Override public void onChanged(Pair<String, SessionInfo> sessionPair) {
      // Results for other keys are ignored. A pair ("xera", info) reloads baseUrl with three oidc
      // headers taken from info.
      if (sessionPair.first.equals("xera")) {
        loginAttempted = false;
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("x-xemobile-oidc-accesstoken", sessionPair.second.getTokenSet().getAccessToken());
        headerMap.put("x-xemobile-oidc-data", sessionPair.second.getUserInfo().getData());
        headerMap.put("x-xemobile-oidc-identity", sessionPair.second.getIdentity());
        webview.loadUrl(baseUrl, headerMap);
      }
    }
  };

  private Observer<String> logoutObserver = result -> {
    if (result.equals("xera")) {
      finish();
    }
  };

  /**
   * Returning true tells the WebView the dialog is handled here; the page's script waits until the
   * JsResult is confirmed or cancelled, so every path out of the dialog settles it.
   */
  private class JsWebChromeClient extends WebChromeClient {
    @Override public boolean onJsAlert(WebView view, String url, String message,
        final JsResult result) {
      new AlertDialog.Builder(view.getContext()).setMessage(message)
          .setPositiveButton(android.R.string.ok, (dialog, which) -> result.confirm())
          .setOnCancelListener(dialog -> result.cancel())
          .show();

      return true;
    }

    /**
     * Cancel and dismissing the dialog both count as a negative answer to the page.
     */
    @Override public boolean onJsConfirm(WebView view, String url, String message,
        final JsResult result) {
      new AlertDialog.Builder(view.getContext()).setMessage(message)
          .setPositiveButton(android.R.string.ok, (dialog, which) -> result.confirm())
          .setNegativeButton(android.R.string.cancel, (dialog, which) -> result.cancel())
          .setOnCancelListener(dialog -> result.cancel())
          .show();
      return true;
    }
  }

  private class RateAlertsWebViewClient extends WebViewClient {
    @Override public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
      return handleUrl(view, request.getUrl());
    }

    /**
     * String-based variant for older platform versions; both variants go through handleUrl.
     */
    @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
      return handleUrl(view, Uri.parse(url));
    }

    /**
     * Always returns true, so the WebView never loads a URL by itself; each branch loads,
     * redirects or finishes explicitly. Checks are substring matches taken in order, so a URL
     * containing both "login" and "create" takes the login branch.
     */
    private boolean handleUrl(WebView view, Uri uri) {
      String url = uri.toString();
      if (url.contains("signup")) {
        menu.getItem(0).setVisible(false);
      }
      if (url.contains("login")) {
        // The first login redirect after an extra URL goes back to the plain base URL instead of
        // asking for a session.
        if (hasUrlExtra) {
          view.loadUrl(getString(R.string.rate_alerts_url));
          hasUrlExtra = false;
        } else {
          viewModel.requestSession(RateAlertsActivity.this, "xera");
        }
      } else if (url.contains("logout")) {
        viewModel.signOut(RateAlertsActivity.this, "xera");
      } else if (url.contains("tradesignup")) {
        Intent intent = new Intent(RateAlertsActivity.this, MainActivity.class);
        intent.putExtra("launch_fragment", "send_money");
        startActivity(intent);
        finish();
      } else if (url.contains("skip")) {
        finish();
        return true;
      } else if (url.contains("create")) {
        String toCurrency;
        // Picks a list entry other than the base: index 1 when the base sits at 0, otherwise index
        // 0. The list needs at least two entries.
        if (currencyListProvider.getBaseCurrencyPosition() == 0) {
          toCurrency = currencyListProvider.getCurrencyListInfoList()
              .get(1)
              .getCurrencyMetadata()
              .getCurrencyCode();
        } else {
          toCurrency = currencyListProvider.getCurrencyListInfoList()
              .get(0)
              .getCurrencyMetadata()
              .getCurrencyCode();
        }
        // The query is appended as is; base USD and target EUR give
        // url?fromCurrency=USD&toCurrency=EUR.
        view.loadUrl(url + String.format("?fromCurrency=%s&toCurrency=%s",
            currencyListProvider.getBaseCode(), toCurrency));
      } else if (url.contains("privacy")) {
        // Privacy pages open in whatever app handles ACTION_VIEW, and this branch returns before
        // the overlay is shown.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
        return true;
      } else {
        webview.loadUrl(url);
      }
      // Reached by every branch that doesn't return early, including those that finish the screen.
      showLoading();
      return true;
    }

    @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
      showLoading();
    }

    @Override public void onPageFinished(WebView view, String url) {
      // onPageFinished can fire for partial loads; only a fully loaded page, at progress 100,
      // hides the overlay and restores the menu item.
      if (view.getProgress() == 100) {
        hideLoading();
        if (!url.contains("signup")) {
          menu.getItem(0).setVisible(true);
        }
      }
    }

    @Override public void onReceivedError(WebView view, WebResourceRequest request,
        WebResourceError error) {
      // Only the page's own error counts; a failed image or script leaves the page shown.
      if (request.isForMainFrame()) {
        hideLoading();
        int errorCode = error.getErrorCode();
        showError(errorCode);
      }
    }
  }

  private void setupWebView() {
    analyticsProvider.trackView("RateAlerts", null);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowHomeEnabled(true);
      getSupportActionBar().setHomeAsUpIndicator(closeIcon);
    }
    webview.setWebViewClient(new RateAlertsWebViewClient());
    webview.setWebChromeClient(new JsWebChromeClient());
    webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    webview.getSettings().setJavaScriptEnabled(true);
    // LOAD_NO_CACHE fetches every page from the network, never from the cache.
    webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
  }

  private void readUrlFromIntent() {
    if (getIntent() != null && getIntent().getStringExtra("rate_alerts_url") != null) {
      // The extra is concatenated without a separator, so it must already be a path or query
      // suffix of the base URL.
      baseUrl = getString(R.string.rate_alerts_url) + getIntent().getStringExtra("rate_alerts_url");
    } else {
      baseUrl = getString(R.string.rate_alerts_url);
    }
    hasUrlExtra = getIntent().getStringExtra("rate_alerts_url") != null;
  }

  private void setupViewModel() {
    viewModel = ViewModelProviders.of(this, viewModelFactory).get(AuthViewModel.class);
    viewModel.getLoginResult().observe(this, sessionObserver);
    viewModel.getLogoutResult().observe(this, logoutObserver);
  }

  private void showError(int code) {
    webview.setVisibility(View.INVISIBLE);

    // -2 is the WebView host lookup error, shown as a missing connection
    String message = code == -2 ? noInternet : rateAlertsErrorMessage + code;
    Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    // The one-second delay lets the toast appear before the screen closes; the toast is shown by
    // the system and stays after finish.
    new Handler().postDelayed(this::finish, 1000);
  }

  private void syncCookies() {
    // The location goes in as its Gson JSON under location_cookie, replacing any earlier value;
    // with no location the cookie is left as it was.
    Location location = locationProvider.getLocation();
    if (location != null) {
      Gson gson = new Gson();
      String locationValue = gson.toJson(location);
      cookieStore.replaceCookie("location_cookie", locationValue);
    }
    DeviceInfoReporter.reportDeviceInfo(this, cookieStore, preferences);
  }

  private void showLoading() {
    if (!loadingShown) {
      loadingShown = true;
      Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
      animation.setDuration(150);
      loadingSpinnerLayout.startAnimation(animation);
      loadingSpinnerLayout.setVisibility(View.VISIBLE);
    }
  }

  private void hideLoading() {
    if (loadingShown) {
      loadingShown = false;
      Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
      animation.setDuration(150);
      loadingSpinnerLayout.startAnimation(animation);
      loadingSpinnerLayout.setVisibility(View.GONE);
    }
  }

  /**
   * Returns the overlay flag, so it is true from showLoading until the next hideLoading.
   */
  public boolean canWebviewTouch() {
    return loadingShown;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_rate_alerts);
    setRequestedOrientation(UiUtils.getScreenOrientation(this));
    XeApplication application = (XeApplication) this.getApplication();
    application.getAppComponent().inject(this);
    ButterKnife.bind(this);
    // Cookies are stored before the WebView is configured or any URL is loaded, so the first
    // request already carries them.
    syncCookies();
    readUrlFromIntent();
    setupWebView();
    setupViewModel();

    // An existing session is requested at once, and sessionObserver then loads baseUrl with
    // headers; without one nothing loads here, and onResume asks for a login.
    if (viewModel.hasValidSession("xera")) {
      viewModel.requestSession(this, "xera");
    }
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.rate_alerts_menu, menu);
    // Hidden until a non-signup page finishes loading.
    menu.getItem(0).setVisible(false);
    this.menu = menu;
    return true;
  }

  @Override protected void onDestroy() {
    viewModel.clearAuth(this);
    super.onDestroy();
  }

  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // setIntent must come before readUrlFromIntent, which reads getIntent(); the new baseUrl takes
    // effect on the next session result.
    setIntent(intent);
    readUrlFromIntent();
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.xera_settings:
        if (menu != null) {
          // Toggles between the profile page and the base page, and swaps the item's icon to match
          // the other page.
          if (webview.getUrl().contains(rateAlertsProfile)) {
            webview.loadUrl(getString(R.string.rate_alerts_url));
            menu.getItem(0).setIcon(R.drawable.ic_menu_setting_white);
          } else {
            webview.loadUrl(getString(R.string.rate_alerts_url) + rateAlertsProfile);
            menu.getItem(0).setIcon(R.drawable.ic_top_rate_alert_white);
          }
        }
        return true;
      case android.R.id.home:
        finish();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override public void onResume() {
    super.onResume();
    // -2 reuses showError's no-connection message, and the screen closes a second later.
    if (!GeneralUtils.isNetworkConnected(this)) {
      showError(-2);
    } else if (!viewModel.hasValidSession("xera")) {
      // A login attempt that came back without a valid session ends the screen on the next resume
      // instead of asking again.
      if (loginAttempted) {
        finish();
      } else {
        loginAttempted = true;
        viewModel.requestSession(this, "xera");
      }
    }
  }
}
