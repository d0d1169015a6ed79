/*
 * Shows the bundled welcome.html page full screen in a WebView as a first-run splash. Links tapped
 * in the page are intercepted: "skip" flags that a tips summary should follow, while "login" and
 * "signup" open UserProfileActivity with a matching page URL and code 400. Every tap dismisses the
 * dialog. When the fragment is destroyed with the skip flag set, it shows TourTipsSummaryDialog.
 * Portrait orientation is forced while started and the previous orientation comes back on stop.
 */
package com.xe.currency.ui.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.xe.currency.activity.UserProfileActivity;
import com.xe.currencypro.R;

public class WelcomeSplashDialog extends DialogFragment {
    /**
     * Set in onAttach and read by the later lifecycle callbacks and the link handler.
     */
    private Activity mActivity;
    private WebView webView;
    private int mPreviousOrientation;
    /**
     * Set only by a "skip" link and read in onDestroy, so the tips dialog appears only after the
     * splash is gone.
     */
    private boolean showTipsDialog;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    /*
     * Keep using onAttach(Context) for SDK 23 and up,
     * but add the onAttach(Activity) call back to support
     * SDK less than 23
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Both onAttach overloads can run on one attach, and this one clears the field when the
        // context is not an Activity.
        if (context instanceof Activity){
            mActivity = (Activity) context;
        } else {
            mActivity = null;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View inflatedView = mActivity.getLayoutInflater().inflate(R.layout.welcome_popup, null);

        AlertDialog alert = new AlertDialog.Builder(mActivity)
                .setView(inflatedView)
                .create();


        webView = (WebView) inflatedView.findViewById(R.id.webview);
        webView.setWebViewClient(new WebViewClient() {
            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri url = request.getUrl();
                return handleUri(url);
            }

            // Deprecated overload, kept for older API levels.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                return handleUri(uri);
            }

            // Returns true for every URL, so the WebView never navigates away from the welcome
            // page. The checks run in the order skip, login, signup, so a URL containing "skip"
            // never launches the activity. A URL matching none of them only dismisses.
            private boolean handleUri(Uri uri) {
                String url = uri.toString();

                Intent intent = new Intent(mActivity.getApplicationContext(), UserProfileActivity.class);
                // Added before the branch, so both the login and signup launches carry this flag.
                intent.putExtra("tour_tips_popup", true);
                if ( url.contains("skip")) {
                    showTipsDialog = true;
                } else if ( url.contains("login")) {
                    intent.putExtra("extra_url", getResources().getString(R.string.ratealert_profile));
                    WelcomeSplashDialog.this.startActivityForResult(intent, 400);

                } else if ( url.contains("signup")) {
                    intent.putExtra("extra_url", getResources().getString(R.string.rate_alert_register));
                    WelcomeSplashDialog.this.startActivityForResult(intent, 400);
                }

                // Runs for every tapped link, and leads to onDestroy, where the skip flag is acted
                // on.
                WelcomeSplashDialog.this.dismiss();

                return true;
            }

        });

        webView.loadUrl("file:///android_asset/welcome.html");

        return alert;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Saved before forcing portrait, so that onStop can restore it.
        mPreviousOrientation = mActivity.getRequestedOrientation();
        mActivity.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Dialog dialog = getDialog();
        if (dialog != null) {
            // Stretches the dialog window to fill the screen and paints it with the welcome
            // background colour.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mActivity, R.color.welcome_main_background_color)));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        mActivity.setRequestedOrientation(mPreviousOrientation);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Checked after super.onDestroy, using the fragment manager that is still reachable at
        // this point.
        if ( this.showTipsDialog ) {
            DialogFragment tourTipsSummaryDialog = new TourTipsSummaryDialog();
            tourTipsSummaryDialog.show(getFragmentManager(), "tourTipsSummaryDialog");
        }
    }
}
