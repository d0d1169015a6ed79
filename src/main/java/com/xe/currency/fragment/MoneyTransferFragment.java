/*
 * Runs a money-transfer web flow inside a WebView and keeps it in step with native sign-in,
 * biometrics and connectivity. setupWebView loads the landing page and exposes this fragment to
 * page scripts as "ionicBridge". Pages call postMessage, which passes the parsed Uri to
 * messageHandler, and that handler routes it by path to login, sign-out, document upload or
 * navigation. LiveData observers on AuthViewModel, SettingsProvider and DocumentViewModel react to
 * login, logout, session errors, biometric setting changes and phase changes. After a login,
 * loadTransferPage queues a bridge setup that onPageFinished runs once, writing the tokens into
 * window.nativeBridge.
 */
package com.xe.currency.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.biometric.BiometricPrompt;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.util.Pair;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;

import com.xe.currency.XeApplication;
import com.xe.currency.activity.MainActivity;
import com.xe.currency.callbacks.RefreshListener;
import com.xe.currency.callbacks.ToggleListener;
import com.xe.currency.fragment.base.BaseFragment;
import com.xe.currency.support.UiUtils;
import com.xe.currency.utils.auth.AuthUtils;
import com.xe.currency.utils.ui.dialog.ManualLoginDialog;
import com.xe.currency.model.AuthViewModel;
import com.xe.currency.viewmodel.factories.AuthViewModelFactory;
import com.xe.currency.providers.AnalyticsProvider;
import com.xe.currency.providers.AuthProvider;
import com.xe.currency.providers.SettingsProvider;
import com.xe.currencypro.R;
import com.xe.moneytransfer.activity.DocumentUploadActivity;
import com.xe.moneytransfer.utils.ui.dialog.FingerprintEnableDialog;
import com.xe.shared.utils.DeviceIdentityUtils;
import com.xe.shared.utils.dialog.DialogUtils;
import app.security.keystore.DeviceIdProvider;
import app.account.auth.session.SessionInfo;
import app.ui.viewmodel.DocumentViewModel;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class MoneyTransferFragment extends BaseFragment implements RefreshListener {

    /**
     * String fields are package-private so MoneyTransferFragment_ViewBinding can fill them from
     * resources when ButterKnife.bind runs in onCreateView.
     */
    String loginString;
    String dismiss;
    String xeDomain;
    String xeUrl;
    String xemtUrl;
    String applandPath;
    String applandGetStartedEndpoint;
    String xemtWebHost;
    String moneyTransferTitle;
    String moneyTransferLoggedInEndpoint;
    String moneyTransferLandingEndpoint;
    String moneyTransferLoggingInEndpoint;
    String moneyTransferLoginTitle;
    String moneyTransferSaveDialogTitle;
    String moneyTransferDialogAuthDescription;
    String moneyTransferDialogAuthSaveDescription;
    String moneyTransferAuthReloginMessage;
    String cancelString;
    String transferSendMoney;

    /**
     * These views are assigned by the view binding, so they are null until onCreateView has run.
     */
    WebView webview;
    ProgressBar bigProgressBar;
    ConstraintLayout steerLayout;
    ConstraintLayout errorLayout;
    TextView connectionErrorTextView;
    ProgressBar progressBar;
    Button updateButton;

    /**
     * Providers and the factory are filled by the app component injection in onAttach, before any
     * lifecycle method below uses them.
     */
    AnalyticsProvider analyticsProvider;
    SettingsProvider settingsProvider;
    SharedPreferences preferences;
    SharedPreferences twoFactorPreferences;
    AuthProvider authProvider;

    AuthViewModelFactory viewModelFactory;
    private AuthViewModel authViewModel;
    private DocumentViewModel documentViewModel;

    /**
     * Tokens from the latest "xemt" login. getData and updateCurrencyPair read them, and
     * logoutObserver resets them to null.
     */
    private String deviceId = null;
    /**
     * Read once in onAttach. Unlike the other three values, logout does not clear it.
     */
    private String twoFactorDeviceId = null;
    private String accessToken = null;
    private String idToken = null;

    /**
     * When true, onPageFinished hides the connection error. showWebError sets it to false so a
     * failed load keeps its tappable retry layout after the page finishes, and retryLoad sets it
     * back to true.
     */
    private boolean hideErrorOnLoad = true;
    private Runnable pendingRefreshAction;

    /**
     * Set by updateCurrencyPair and sent to the page only when both are non-null. A "/deeplink"
     * message clears both.
     */
    private String fromCurrency = null;
    private String toCurrency = null;

    private AlertDialog alertDialog;
    private FingerprintEnableDialog fingerprintDialog;
    /**
     * True between onPause and onResume. While it is set, signOutProduct queues the sign-out in
     * pendingSignOut instead of running it.
     */
    private boolean paused;

    /**
     * MainActivity calls this on connectivity changes while this fragment is registered. On loss
     * it shows the error layout without the retry click.
     */
    private ToggleListener toggleListener = toggled -> {
        if (toggled) {
            handleConnectionRestored();
        } else {
            toggleConnectionError(true);
        }
    };
    private View.OnClickListener retryClickListener = view -> retryLoad();
    /**
     * Set by loadTransferPage. It runs once and is cleared in onPageFinished, after the transfer
     * page itself has finished loading.
     */
    private Runnable pendingBridgeSetup = null;
    private Runnable pendingSignOut = null;

    /**
     * The stored integer is 2 after each login or logout and 0 after consumeFirstRunFlag.
     * shouldForceSignOut treats any value below 2, including a missing key, as forced.
     */
    private static final String FORCE_BIOMETRIC_KEY = "force_biometric_signout";
    private static final String VERSION_NAME = "2.1.4";

    /**
     * Handler(Callback) uses the Looper of the thread that builds the fragment. postMessage is
     * called on a WebView thread, so routing through this handler moves dialogs, navigation and
     * WebView calls onto that looper.
     */
    private Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Returning true marks the message as handled even when it is dropped, for example
            // because the fragment is detached and getContext() is null.
            if (msg == null || msg.obj == null || getContext() == null) {
                return true;
            }

            Uri uri = (Uri)msg.obj;
            // Missing keys make params.get return null. Boolean.parseBoolean(null) is false, so an
            // absent "autoSignOut" counts as false.
            HashMap<String, String> params = UiUtils.parseQueryString(uri.getEncodedQuery());

            if ("/documentUpload".equals(uri.getPath())) {
                // A "/documentUpload" message without "dfxToken" is ignored.
                if (params.containsKey("dfxToken")) {
                    String token = params.get("dfxToken");
                    Intent documentUploadActivity = new Intent(getContext(), DocumentUploadActivity.class);
                    documentUploadActivity.putExtra("dfx_token", token);
                    startActivity(documentUploadActivity);
                }
            } else if ("/login".equals(uri.getPath())){
                final String error = params.get("error");
                // The landing page loads first in both branches. For example,
                // "/login?autoSignOut=true&error=x" goes to promptLogin, and any other "/login"
                // shows the error with an OK button that opens the manual login dialog.
                loadLandingPage();
                if (params.containsKey("autoSignOut")
                        && Boolean.parseBoolean(params.get("autoSignOut"))) {
                    promptLogin(error);
                } else {
                    if (fingerprintDialog != null) {
                        fingerprintDialog.dismiss();
                    }
                    // Hides the connection error layout before showing the dialog.
                    toggleConnectionError(false);

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage(error);

                    builder.setPositiveButton(R.string.ok, (dialog, which) -> {
                        ManualLoginDialog d = new ManualLoginDialog("xemt");
                        showDialog(d, "manualLogin");
                    });
                    // The dialog cannot be cancelled, so the user can leave it only through OK,
                    // which opens the manual login dialog.
                    builder.setCancelable(false);
                    builder.create().show();
                }
            } else if ("/loggedOut".equals(uri.getPath())) {
                // Only resets the page-side bridge. Native session state is left untouched.
                clearNativeBridge();
            } else if ("/signOut".equals(uri.getPath())){
                loadLandingPage();
                final String error = params.get("error");
                boolean autoSignOut = Boolean.parseBoolean(params.get("autoSignOut"));
                // With autoSignOut the user sees a sign-out dialog that offers to log in again.
                // Otherwise the sign-out runs without a dialog.
                if (autoSignOut) {
                    showSignOutError(error);
                } else {
                    signOutProduct(error);
                }
            } else if ("/appland".equals(uri.getPath())) {
                webview.loadUrl(xeUrl + applandPath);
            } else if ("/deeplink".equals(uri.getPath())) {
                String error = params.get("error");
                if (error != null) {
                    showAlertDialog(DialogUtils.createDialog(getContext(), R.string.error_title, error));
                }
                // The pending currency pair is consumed whether or not an error came back.
                fromCurrency = toCurrency = null;
            } else if (isAppPageUri(uri) || isXemtUri(uri)) {
                webview.loadUrl(uri.toString());
            } else if ("http".equalsIgnoreCase(uri.getScheme())
                    || "https".equalsIgnoreCase(uri.getScheme())) {
                openExternalUri(uri);
            }
            return true;
        }
    });

    private Observer<Pair<String, SessionInfo>> loginObserver = login -> {
        // Only logins for the "xemt" product are handled here.
        if (login.first.equals("xemt")) {
            // Setting the flag to 2 makes shouldForceSignOut false until consumeFirstRunFlag
            // resets it.
            setForceBiometricSignOutFlag();
            SessionInfo sessionInfo = login.second;
            deviceId = DeviceIdentityUtils.getDeviceId(getContext(), preferences);
            accessToken = sessionInfo.getAccessToken().getValue();
            idToken = sessionInfo.getIdToken().getValue();

            // The fingerprint offer appears only when no credentials are saved yet, the user has
            // not opted out, premium access exists, the session is valid and an idToken came back.
            if (!authProvider.hasSavedBiometricCredentials()
                    && !authProvider.isUserOptedOutOfBiometrics()
                    && UiUtils.hasPremiumAccess(getContext())
                    && authProvider.hasValidSession("xemt")
                    && idToken != null) {

                fingerprintDialog = new FingerprintEnableDialog((dialog, which) -> {
                    // The email for the save prompt comes from the idToken that was current when
                    // the login arrived.
                    String email = AuthUtils.extractEmail(idToken);
                    showBiometricSavePrompt(email);
                });
                showDialog(fingerprintDialog, "enable_fingerprint_tag");
            }
            // Runs whether or not the fingerprint dialog is shown. The dialog and the page load
            // proceed side by side.
            loadTransferPage(deviceId, twoFactorDeviceId, accessToken, idToken);
        }
    };

    private Observer<String> logoutObserver = product -> {
        if (product.equals("xemt")) {
            // The three cached tokens are cleared, but twoFactorDeviceId stays, so the next login
            // reuses it.
            setForceBiometricSignOutFlag();
            loadLandingPage();
            clearNativeBridge();
            deviceId = null;
            accessToken = null;
            idToken = null;
            authProvider.clearCredentials();
            authProvider.clearCachedAuth(getActivity());
        }
    };

    private Observer<Integer> phaseObserver = phase -> {
        // Phase values 1 and 2 show the steer layout. Any other value signs out and reveals the
        // WebView.
        if (phase == 1 || phase == 2) {
            showSteerLayout();
        } else {
            signOutProduct(null);
            showWebView();
        }
    };

    private Observer<List<String>> settingsObserver = fields -> {
        // Reacts only when the list of changed setting fields includes "biometrics".
        if (fields != null && fields.contains("biometrics")) {
            if (!settingsProvider.getSettings().isBiometricsEnabled()
                    && authProvider.hasValidSession("xemt")) {
                // Disabling biometrics with a valid session signs out if the session is
                // bioguarded, and otherwise only clears the saved credentials.
                if (authProvider.isBioguarded()) {
                    authProvider.signOutOfProduct(getActivity(), "xemt");
                } else {
                    authProvider.clearCredentials();
                }
            } else if (settingsProvider.getSettings().isBiometricsEnabled()) {
                authProvider.resetBiometricOptOut();
            }
        }
    };

    private Observer<Pair<Integer, String>> authErrorObserver = new Observer<Pair<Integer, String>>() {
        @Override
        public void onChanged(Pair<Integer, String> error) {
            // A null pair or a null code clears the saved credentials and stops.
            if (error == null || error.first == null) {
                authProvider.clearCredentials();
                return;
            }
            switch (error.first) {
                // Code 13 opens manual login. Code 9 clears credentials and signs out, then shows
                // the same too-many-attempts dialog as code 7. Other codes are ignored.
                case 13:
                    ManualLoginDialog d = new ManualLoginDialog("xemt");
                    showDialog(d, "manualLogin");
                    return;
                case 9:
                    authProvider.clearCredentials();
                    signOutProduct(null);
                    // falls through to the error dialog
                case 7:
                    showAlertDialog(DialogUtils.createDialog(getContext(), R.string.error_title,
                            R.string.fingerprint_error_too_many_attempts));
                    return;
                default:
                    return;
            }
        }
    };

    /**
     * Puts the error layout into its loading state and turns off the retry click so it cannot fire
     * twice. Re-arming hideErrorOnLoad lets the next finished page clear the layout.
     */
    private void retryLoad() {
        connectionErrorTextView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        errorLayout.setClickable(false);
        errorLayout.setOnClickListener(null);
        hideErrorOnLoad = true;
        webview.reload();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        analyticsProvider.trackView("MoneyTransfer", null);
        webview.setWebViewClient(new MoneyTransferWebViewClient());
        webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webview.getSettings().setJavaScriptEnabled(true);
        // Page scripts can call only the @JavascriptInterface methods, getData and postMessage,
        // through this name.
        webview.addJavascriptInterface(this, "ionicBridge");
        webview.loadUrl(xeUrl + applandPath);
        // Focuses the WebView on touch down and touch up. Returning false leaves the event for the
        // WebView to handle as usual.
        webview.setOnTouchListener((v, event) -> {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
                if (!v.hasFocus()) {
                    v.requestFocus();
                }
            }
            return false;
        });
        updateButton.setOnClickListener(view -> UiUtils.openPlayStore(view.getContext()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_money_transfer, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((XeApplication)getActivity().getApplicationContext()).getAppComponent().inject(this);
        twoFactorDeviceId = DeviceIdProvider.getSecureDeviceId(getContext(), twoFactorPreferences);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The observers registered in setupViewModels call into the WebView, so the WebView is
        // configured first.
        setupWebView();
        setupViewModels();
        Objects.requireNonNull((MainActivity) getActivity()).setNetworkListener(toggleListener);
    }

    @Override
    public void onDestroyView() {
        // The listener is removed before the views go away, so no connectivity callback touches
        // detached views.
        Objects.requireNonNull((MainActivity) getActivity()).setNetworkListener((ToggleListener) null);
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        MainActivity activity = Objects.requireNonNull((MainActivity) getActivity());
        // When the fragment becomes visible again, the error layout is synced with current
        // connectivity. Without a valid session the landing page is reloaded.
        if (!hidden) {
            toggleConnectionError(!activity.isNetworkConnected());
            activity.setNetworkListener(toggleListener);

            if(!authProvider.hasValidSession("xemt")) {
                loadLandingPage();
            }
        } else {
            activity.setNetworkListener((ToggleListener) null);
        }
    }

    @Override
    public void onResume() {
        paused = false;

        // Run any queued executions
        if (pendingSignOut != null) {
            pendingSignOut.run();
            pendingSignOut = null;
        }

        if (isVisible()) {
            Objects.requireNonNull((MainActivity) getActivity()).setNetworkListener(toggleListener);
        }
        super.onResume();
    }

    // While set, sign-out requests are queued until onResume() runs
    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onRefreshRequested() {
        // A queued refresh action runs once, and only while the fragment is visible.
        if (isVisible()) {
            if (pendingRefreshAction != null) {
                pendingRefreshAction.run();
                pendingRefreshAction = null;
            }
        }
    }

    private void setupViewModels() {
        // AuthViewModel is scoped to this fragment through the injected factory.
        authViewModel = ViewModelProviders.of(this, viewModelFactory).get(AuthViewModel.class);
        authViewModel.getSessionResult().observe(this, authErrorObserver);
        authViewModel.getLoginResult().observe(this, loginObserver);
        authViewModel.getLogoutResult().observe(this, logoutObserver);
        settingsProvider.getSettingsChanged().observe(this, settingsObserver);

        // DocumentViewModel is scoped to the activity, so its phase data is shared with other
        // fragments of that activity.
        documentViewModel = ViewModelProviders.of(getActivity()).get(DocumentViewModel.class);
        documentViewModel.getPhaseData().observe(this, phaseObserver);
    }

    private boolean shouldForceSignOut() {
        // Example: a missing key reads as 0, giving true. After a login or logout the value is 2,
        // giving false.
        return preferences.getInt(FORCE_BIOMETRIC_KEY, 0) < 2;
    }

    private void showWebView() {
        bigProgressBar.setVisibility(View.GONE);
        webview.setVisibility(View.VISIBLE);
    }

    private void showSteerLayout() {
        bigProgressBar.setVisibility(View.GONE);
        steerLayout.setVisibility(View.VISIBLE);
    }

    private void setForceBiometricSignOutFlag() {
        // apply() updates the in-memory preferences at once and writes them to disk later.
        preferences.edit().putInt(FORCE_BIOMETRIC_KEY, 2).apply();
    }

    private void toggleConnectionError(boolean showError) {
        // Passing false for isClickable means connectivity errors never get the retry click. Only
        // showWebError makes the layout tappable.
        showConnectionError(showError, false);
    }

    private void openExternalUri(Uri uri) {
        Intent externalLinkIntent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(externalLinkIntent);
    }

    private boolean isXeHost(String host) {
        if (host == null || xeDomain == null) {
            return false;
        }
        String domain = xeDomain.startsWith(".") ? xeDomain.substring(1) : xeDomain;
        return host.equals(domain) || host.endsWith("." + domain);
    }

    private boolean isAppPageUri(Uri uri) {
        // The host must match the domain and the path must end with applandPath.
        return isXeHost(uri.getHost())
                && uri.getPath() != null && uri.getPath().endsWith(applandPath);
    }

    private boolean isXemtUri(Uri uri) {
        Uri base = Uri.parse(xemtUrl);
        return Objects.equals(base.getScheme(), uri.getScheme())
                && Objects.equals(base.getAuthority(), uri.getAuthority())
                && base.getPath() != null && uri.getPath() != null
                && uri.getPath().startsWith(base.getPath());
    }

    private class MoneyTransferWebViewClient extends WebViewClient {

        /**
         * Marks the failure as a web error so it survives onPageFinished and can be tapped to
         * retry.
         */
        private void showWebError() {
            hideErrorOnLoad = false;
            showConnectionError(true, true);
        }

        /**
         * Returns false to let the WebView load the URL and true when the URL was handled natively
         * or dropped.
         */
        private boolean handleUrl(WebView view, Uri uri) {
            if (xemtWebHost.equals(uri.getHost()) && uri.getPath() != null) {
                // On the transfer web host, the get-started path starts a biometric session
                // request when credentials are saved and sign-out is forced. Otherwise it prompts
                // for login. Any other path on that host opens externally.
                if (uri.getPath().startsWith(applandGetStartedEndpoint)) {
                    if (authProvider.hasSavedBiometricCredentials() && shouldForceSignOut()) {
                        authViewModel.requestSession(getActivity(), "xemt");
                    } else {
                        promptLogin(null);
                    }
                } else {
                    openExternalUri(uri);
                }
                return true;
            }

            String uriString = uri.toString();

            if (isAppPageUri(uri)) {
                // Cookies are written to persistent storage before the WebView navigates to the
                // landing page.
                CookieManager.getInstance().flush();
                return false;
            } else if (!uriString.equals(xemtUrl)) {
                openExternalUri(uri);
            }
            return true;
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (webview != null && webview.getUrl() != null) {
                // Exact string comparison, so a transfer URL with an extra query or a trailing
                // slash does not run the pending bridge setup.
                if (webview.getUrl().equals(xemtUrl) || webview.getUrl().equals(xemtUrl + moneyTransferLoggingInEndpoint)) {
                    if (pendingBridgeSetup != null) {
                        pendingBridgeSetup.run();
                        pendingBridgeSetup = null;
                    }
                }
            }
            if (hideErrorOnLoad) {
                toggleConnectionError(false);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // WebViewClient error codes of -2 and below are specific failures, while -1 is the
            // generic unknown error and is skipped. Failures whose URL contains the excluded tag
            // host also leave the page as it is.
            if (errorCode <= -2 && !failingUrl.contains("tags.tiqcdn.com")) {
                showWebError();
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // This overload is also called for subresources, so the host exclusion keeps a failing
            // third-party script from showing the error layout.
            if (error.getErrorCode() <= -2 && !request.getUrl().toString().contains("tags.tiqcdn.com")) {
                showWebError();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleUrl(view, request.getUrl());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return handleUrl(view, Uri.parse(url));
        }
    }

    private void showAlertDialog(AlertDialog d) {
        // Only one alert is tracked. A visible earlier alert is dismissed before the new one
        // replaces it.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        alertDialog = d;
        this.alertDialog.show();
    }

    private void setNativeBridgeValue(String field, String value) {
        // Example: field "deviceId" with value "a'b" runs window.nativeBridge.deviceId='a\'b'; in
        // the page. A null value becomes the text null inside quotes, so the page sees the string
        // 'null'.
        String script = String.format("window.nativeBridge.%s='%s';", field, escapeJsString(value));
        webview.evaluateJavascript(script, null);
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal
    private static String escapeJsString(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are escaped first. Escaping them after the quotes would double the
        // backslashes just added, turning \' into \\'.
        return value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    private void loadTransferPage(String deviceId, String twoFactorDeviceId, String accessToken, String idToken) {
        // The lambda captures the arguments at call time, and each call replaces any earlier
        // pending setup. It runs only after the new page has loaded, so the values land on that
        // page's window.
        pendingBridgeSetup = () -> {
            // The bridge is reset first, so fields from an earlier session do not carry over.
            clearNativeBridge();
            setNativeBridgeValue("deviceId", deviceId);
            setNativeBridgeValue("twoFactorDeviceId", twoFactorDeviceId);
            setNativeBridgeValue("accessToken", accessToken);
            setNativeBridgeValue("endpoint", getString(R.string.xemt_endpoint_url));
            setNativeBridgeValue("environment", "prod");
            setNativeBridgeValue("idToken", idToken);
            setNativeBridgeValue("version", VERSION_NAME);
            if (fromCurrency != null && toCurrency != null) {
                setNativeBridgeValue("fromCurrency", fromCurrency);
                setNativeBridgeValue("toCurrency", toCurrency);
            }
        };
        webview.loadUrl(xemtUrl);
    }

    private void showConnectionError(final boolean showInvisibleLayout, final boolean isClickable) {
        if (getActivity() != null) {
            // Posted to the UI thread and skipped when the fragment is detached. The first flag
            // sets the layout's visibility and the second decides whether tapping it retries.
            getActivity().runOnUiThread(() -> {
                connectionErrorTextView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);

                errorLayout.setVisibility(showInvisibleLayout ? View.VISIBLE : View.GONE);
                errorLayout.setClickable(isClickable);
                errorLayout.setOnClickListener(isClickable ? retryClickListener : null);
            });
        }
    }

    private boolean reloadIfRemotePage() {
        Uri uri = webview.getUrl() != null ?
                Uri.parse(webview.getUrl()) : null;
        // Any page with a non-file scheme counts as remote and is reloaded. A null URL or a file
        // page returns false, and the caller then only hides the error.
        if (uri != null && uri.getScheme() != null && !uri.getScheme().equals("file")) {
            retryLoad();
            return true;
        } else {
            return false;
        }
    }

    private void handleConnectionRestored() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                if (!reloadIfRemotePage()) {
                    toggleConnectionError(false);
                }
            });
        }
    }

    public void updateCurrencyPair(String base, String quote, float amount) {
        // The pair is always stored. The transfer page reloads at once only with a valid,
        // non-bioguarded session while the WebView URL contains the logged-in endpoint. Otherwise
        // the pair waits for the next loadTransferPage.
        fromCurrency = base;
        toCurrency = quote;

        if(authProvider.hasValidSession("xemt") && !authProvider.isBioguarded()
                && webview.getUrl().contains(xemtUrl + moneyTransferLoggedInEndpoint)) {
            loadTransferPage(deviceId, twoFactorDeviceId, accessToken, idToken);
        }
    }

    private void clearNativeBridge () {
        webview.evaluateJavascript("window.nativeBridge = {};", null);
    }

    private boolean consumeFirstRunFlag() {
        // Reports true only when the key was absent. Writing 0 has the side effect that
        // shouldForceSignOut returns true from now on.
        boolean firstRun = !preferences.contains(FORCE_BIOMETRIC_KEY);
        preferences.edit().putInt(FORCE_BIOMETRIC_KEY, 0).apply();
        return firstRun;
    }

    @JavascriptInterface
    public String getData(String field) {
        String data = null;
        switch (field) {
            case "deviceId":
                data = deviceId;
                break;
            case "accessToken":
                data = accessToken;
                break;
            case "idToken":
                data = idToken;
                break;
        }
        return data;
    }

    @JavascriptInterface
    public void postMessage(String urlString) {
        // Hands the Uri to messageHandler instead of acting here, so handling happens on the
        // handler's looper rather than the WebView thread.
        Uri uri = Uri.parse(urlString);
        Message m = new Message();
        m.obj = uri;
        messageHandler.sendMessage(m);
    }

    private void loadLandingPage() {
        webview.loadUrl(xeUrl + applandPath);
    }

    private void promptLogin(String error) {
        // A bioguarded session without saved biometric credentials cannot be unlocked, so
        // credentials are cleared and the sign-out dialog is shown. Its OK button calls
        // promptLogin again.
        if (authProvider.isBioguarded() && !authProvider.hasSavedBiometricCredentials()) {
            authProvider.clearCredentials();
            showSignOutError(error);
        } else {
            authViewModel.requestSession(getActivity(), "xemt");
        }
    }

    private void signOutProduct(String error) {
        // consumeFirstRunFlag runs only when there is no valid session. Example: on the first such
        // call the key is missing, so the flow continues, the key becomes 0, shouldForceSignOut is
        // true and the sign-out proceeds. A later call without a session only forces the bioguard.
        if (!authProvider.hasValidSession("xemt")
                && !consumeFirstRunFlag()) {
            authProvider.forceBioguard();
            return;
        }
        if (authProvider.hasSavedBiometricCredentials()
                && !shouldForceSignOut()) {
            authProvider.forceBioguard();
        } else if (paused) {
            pendingSignOut = () -> authProvider.signOutOfProduct(getActivity(), "xemt");
        } else {
            authProvider.signOutOfProduct(getActivity(), "xemt");
        }
    }

    private void showBiometricSavePrompt(String email) {
        // The negative button text is required when building BiometricPrompt.PromptInfo. The email
        // is formatted into the save description.
        BiometricPrompt.PromptInfo.Builder builder = new BiometricPrompt.PromptInfo.Builder();
        builder.setTitle(moneyTransferSaveDialogTitle);
        builder.setDescription(String.format(moneyTransferDialogAuthSaveDescription, email));
        builder.setNegativeButtonText(cancelString);

        BiometricPrompt.PromptInfo promptInfo = builder.build();
        authViewModel.saveCredentialsWithBiometrics(getActivity(), promptInfo, email);
    }

    private void showSignOutError(String error) {
        DialogInterface.OnClickListener listener = (dialog, which) -> promptLogin(null);
        // Signs out before showing the dialog. Without error text the dialog title is the
        // session-expired string.
        signOutProduct(null);
        if (getContext() != null) {
            showAlertDialog(DialogUtils.createDialog(getContext(), error == null ? R.string.session_expired : R.string.error_title, error, listener));
        }
    }

    @Override
    public void onDestroy() {
        // Clears the auth state held by the view model when the fragment is destroyed.
        authViewModel.clearAuth(getActivity());
        super.onDestroy();
    }
}
