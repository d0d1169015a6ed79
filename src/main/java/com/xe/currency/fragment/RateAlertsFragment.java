/*
 * Shows the rate alert pages in a WebView and sends some of their links to native screens.
 * onCreate picks the start URL from the arguments, and onResume loads again by login state: the
 * splash page when logged out, the base URL when logged in, or a single reload of a deep link. A
 * loading overlay fades in when a page starts and fades out when it finishes or fails, and touches
 * on the page are consumed while it shows. Scroll changes update two flags that tell a caller
 * whether the page sits at its top or its bottom. A main-page error shows a toast and then
 * finishes the activity.
 */
package com.xe.currency.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.xe.currency.activity.SecondaryActivity;
import com.xe.currency.activity.UserProfileActivity;
import com.xe.currency.analytics.AnalyticsManager;
import com.xe.currency.controller.SocialShare;
import com.xe.currency.data.CurrenciesDataManager;
import com.xe.currency.util.Settings;
import com.xe.currencypro.R;

public class RateAlertsFragment extends SecondaryFragmentBase implements View.OnTouchListener, ViewTreeObserver.OnScrollChangedListener {

    private RelativeLayout loadingSpinnerLayout;
    private Activity mActivity;
    private View root;
    private WebView webView;
    private String url;
    private String baseURL;
    /**
     * Both flags start true and are recomputed on each scroll change while the fragment is
     * resumed.
     */
    private boolean canVerticalSwipeUp = true;
    private boolean canVerticalSwipeDown = true;
    /**
     * True while the overlay is shown. It keeps the fades from repeating and makes onTouch consume
     * touches.
     */
    private boolean isLoading = false;
    /**
     * Set only by a deep link argument and cleared at the end of the first onResume, so only that
     * resume reloads the deep link page.
     */
    private boolean isDeepLink = false;

    public RateAlertsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);

        Bundle arguments = getArguments();
        baseURL = getResources().getString(R.string.rate_alert_base_url);
        url = baseURL + getResources().getString(R.string.rate_alert_splash);
        if ( arguments != null && arguments.getString("ratealert_deeplink") != null ) {
            isDeepLink = true;
            url = baseURL + arguments.getString("ratealert_deeplink"); // URL from deeplink

            // A logged-out user is sent to the profile screen first, with the same request code
            // that the web view's login links use.
            if ( !Settings.getUserLoginStatus(mActivity) ) {
                Intent intent = new Intent(mActivity, UserProfileActivity.class);
                startActivityForResult(intent, 400);
            }
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @TargetApi(23)
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = context instanceof Activity ? (Activity)context : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        root = inflater.inflate(R.layout.ratealerts,
                container, false);

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        trackPageView();

        webView = (WebView) root.findViewById(R.id.webview);
        webView.setWebViewClient(new RateAlertWebViewClient());
        webView.setWebChromeClient(new RateAlertWebChromeClient());
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setOnTouchListener(this);
        webView.setVisibility(View.VISIBLE);

        loadingSpinnerLayout = (RelativeLayout) root.findViewById(R.id.progressbar_layout);

        // onResume follows this call and loads again by login state; with a deep link and a
        // logged-in user it reloads this page.
        webView.loadUrl(url);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Login state is checked on every resume, so coming back from the profile screen after
        // logging in loads the base URL.
        if ( !Settings.getUserLoginStatus(mActivity) ) {
            webView.loadUrl(baseURL + getResources().getString(R.string.rate_alert_splash));
        } else if ( !isDeepLink ){
            webView.loadUrl(baseURL);
        } else {
            webView.reload();
        }

        // Added here and removed in onPause, so the swipe flags only change while the fragment is
        // resumed.
        webView.getViewTreeObserver().addOnScrollChangedListener(this);

        fadeInLoading();
        isDeepLink = false;
    }

    @Override
    public void onPause() {
        super.onPause();

        webView.getViewTreeObserver().removeOnScrollChangedListener(this);
    }

    private void trackPageView() {
        // Track the screenview
        AnalyticsManager.trackPageView(mActivity.getApplicationContext(), "Rate Alerts");
        AnalyticsManager.trackPageViewWebtrends("Rate Alerts");
    }

    /**
     * Share rate alerts
     */
    public void shareRateAlerts() {

        Intent intent = SocialShare.makeRateAlertsSocialShareIntent(mActivity);

        String title = getResources().getString(R.string.menu_share);
        // Create intent to show chooser
        Intent chooser = Intent.createChooser(intent, title);
        // Try to invoke the intent.
        startActivityForResult(chooser, 406);
    }

    public boolean canVerticalSwipeUp() {
        return canVerticalSwipeUp;
    }
    public boolean canVerticalSwipeDown() { return canVerticalSwipeDown; }

    @Override
    public void onScrollChanged() {
        // Both flags are cleared first, so neither is set while the page is scrolled somewhere in
        // the middle.
        canVerticalSwipeUp = false;
        canVerticalSwipeDown = false;

        // getContentHeight is in CSS pixels, so it is scaled by density to compare with view
        // pixels. For example, 1000 at density 2.0 gives 2000. The bottom is then reached
        // when scrollY is at least 800 with a view height of 1200.
        int webContentHeight = (int)Math.floor(webView.getContentHeight() * mActivity.getResources().getDisplayMetrics().density);
        // The top check comes first, so a page shorter than the view, sitting at scrollY 0, sets
        // only the up flag.
        if ( webView.getScrollY() == 0) {
            canVerticalSwipeUp = true;
        } else if (webContentHeight - webView.getScrollY() <= webView.getHeight()){
            canVerticalSwipeDown = true;
        }
    }

    private class RateAlertWebChromeClient extends WebChromeClient {

        @Override
        public boolean onJsConfirm(WebView view, String url, String message,
                                   final JsResult result) {
            // The page's script waits on result until one of the three handlers confirms or
            // cancels it. Returning true tells the WebView that this client shows the dialog
            // itself.
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(view.getContext())
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.cancel();
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            result.cancel();
                        }
                    });
            alertBuilder.show();
            return true;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 final JsResult result) {
            // An alert has only OK; closing it with back cancels the result instead.
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(view.getContext())
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            result.cancel();
                        }
                    });
            alertBuilder.show();
            return true;
        }
    }

    private void fadeInLoading() {
        // The isLoading check keeps a repeated call from restarting the fade on an overlay that is
        // already shown.
        if ( !isLoading ) {
            isLoading = true;
            Animation fadeIn = AnimationUtils.loadAnimation(mActivity, R.anim.fade_in);
            fadeIn.setDuration(150L);
            loadingSpinnerLayout.startAnimation(fadeIn);
            loadingSpinnerLayout.setVisibility(View.VISIBLE);
        }
    }

    private void fadeOutLoading() {
        if ( isLoading ) {
            isLoading  = false;
            Animation fadeOut = AnimationUtils.loadAnimation(mActivity, R.anim.fade_out);
            fadeOut.setDuration(150L);
            loadingSpinnerLayout.startAnimation(fadeOut);
            loadingSpinnerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes the touch, so the page gets no input while the overlay shows.
        return isLoading;
    }

    private class RateAlertWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            fadeInLoading();
        }

        @Override
        public boolean shouldOverrideUrlLoading (WebView view, String url) {
            Intent intent = new Intent(mActivity, UserProfileActivity.class);
            // Order matters: tradesignup is checked before signup, which it contains, and login is
            // checked before both.
            if ( url.contains("login") ) {
                intent.putExtra("extra_url", getResources().getString(R.string.ratealert_profile));
                startActivityForResult(intent, 400);
            } else if ( url.contains("tradesignup") ) {
                if ( mActivity instanceof SecondaryActivity ) {
                    SecondaryActivity secondaryActivity = (SecondaryActivity)mActivity;
                    secondaryActivity.gotoXeTradeSignUp();
                }
            } else if ( url.contains("signup") ) {
                intent.putExtra("extra_url",  getResources().getString(R.string.rate_alert_register));
                startActivityForResult(intent, 400);
            } else if ( url.contains("skip") ) {
                mActivity.finish();
            } else {
                // The base currency and the active currency at the base position are added as a
                // query. Example: a create URL with codes USD and EUR becomes the URL plus
                // ?fromCurrency=USD&toCurrency=EUR.
                if ( url.contains("create") ) {
                    CurrenciesDataManager mManager = CurrenciesDataManager.getInstance(mActivity);
                    String baseCurrency = mManager.getBaseCurrency().getCode();
                    String secondCurrency = mManager.getActiveCurrency(mManager.getUniqueCurrency(mManager.getBasePosition())).getCode();
                    view.loadUrl(url +String.format("?fromCurrency=%s&toCurrency=%s", baseCurrency, secondCurrency));
                } else {
                    view.loadUrl(url);
                }
                fadeInLoading();
            }
            return true;
        }

        /**
         * Used on API 23 and later; older versions call the int overload below. Both hide the
         * spinner and leave when the main page fails.
         */
        @TargetApi(23)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Failures of subresources such as images leave the page on screen.
            if ( request.isForMainFrame() ) {
                fadeOutLoading();
                exitOnWebviewError(error.getErrorCode());
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            fadeOutLoading();
            exitOnWebviewError(errorCode);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Only a progress of 100 hides the overlay; a finish callback that arrives at lower
            // progress leaves it shown.
            if ( view.getProgress() == 100 ) {
                fadeOutLoading();
            }
        }
    }

    private void exitOnWebviewError(int errorCode) {
        // The web view is hidden at once, and the toast text ends with the numeric error code.
        webView.setVisibility(View.INVISIBLE);
        Toast.makeText(mActivity,getResources().getString(R.string.rate_alert_connection_error) + errorCode,Toast.LENGTH_LONG).show();

        // Handler to enable Toast to finish
        // before deciding to exit page
        Handler handler=new Handler();
        handler.postDelayed(new Runnable(){
            public void run(){
                // Finishes the hosting activity, not just this fragment.
                mActivity.finish();
            }
        }, 1000);
    }

    public boolean canWebviewGoBack() {
        boolean webViewCanGoBack = false;
        // Steps back only when there is history, the user is logged in and the page is not the
        // base URL with a trailing slash. Returns true only when it stepped back, and shows the
        // overlay for that load.
        if(webView !=null && webView.getUrl() != null && webView.canGoBack() && Settings.getUserLoginStatus(mActivity) && !webView.getUrl().equals(baseURL+"/")){
            webViewCanGoBack  = true;
            webView.goBack();
            fadeInLoading();
        } else {
            webViewCanGoBack  = false;
        }
        return webViewCanGoBack;
    }
}
