/*
 * Shows the bundled splash.html page full screen in a WebView and intercepts every link tapped in
 * it. A link whose URL contains "login" or "signup" opens UserProfileActivity with a matching page
 * URL, requested with code 400. Any tap also dismisses the dialog. While started, the dialog
 * forces portrait orientation and puts back the host's previous orientation on stop.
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

public class RateAlertSplashDialog extends DialogFragment {
    /**
     * Set in onAttach and read by onCreateDialog, onStart and onStop.
     */
    private Activity mActivity;
    private WebView webView;
    /**
     * Saved in onStart before portrait is forced, and restored in onStop.
     */
    private int mPreviousOrientation;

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
        View inflatedView = mActivity.getLayoutInflater().inflate(R.layout.ratealert_popup, null);

        AlertDialog alert = new AlertDialog.Builder(mActivity)
                .setView(inflatedView)
                .create();


        webView = (WebView) inflatedView.findViewById(R.id.webview);
        // Every navigation goes through this client, so links never open inside the WebView.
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

            // Returns true in all cases so the WebView never loads the URL itself. "login" is
            // tested first, so a URL containing both words goes to the profile page. Any other URL
            // only dismisses.
            private boolean handleUri(Uri uri) {
                String url = uri.toString();
                Intent intent = new Intent(mActivity, UserProfileActivity.class);
                if ( url.contains("login")) {
                    intent.putExtra("extra_url", getResources().getString(R.string.ratealert_profile));
                    // Started from the fragment, so the result is routed through this fragment
                    // rather than straight to the activity.
                    RateAlertSplashDialog.this.startActivityForResult(intent, 400);

                } else if ( url.contains("signup")) {
                    intent.putExtra("extra_url", getResources().getString(R.string.rate_alert_register));
                    RateAlertSplashDialog.this.startActivityForResult(intent, 400);
                }

                // Runs for every tapped link, after any activity launch.
                RateAlertSplashDialog.this.dismiss();

                return true;
            }

        });

        // Loaded only after the client is set, so even the first tapped link is intercepted.
        webView.loadUrl("file:///android_asset/splash.html");

        return alert;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Read before overriding, so a restart of the dialog saves whatever the host had.
        mPreviousOrientation = mActivity.getRequestedOrientation();
        mActivity.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Dialog dialog = getDialog();
        // The null check covers a fragment that has no dialog.
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mActivity, R.color.welcome_main_background_color)));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Restores the value saved in onStart.
        mActivity.setRequestedOrientation(mPreviousOrientation);
    }

}
