/*
 * Binds a RateAlertsActivity's views and resources when it is constructed. It looks up the web
 * view and the loading-spinner layout in the given root view, and each lookup fails if the view is
 * missing or has the wrong type. Every touch on the web view goes to target.canWebviewTouch(). It
 * then copies one drawable and six strings from the root view's context resources into the
 * activity's fields. unbind is empty, so those fields keep their references afterwards.
 */
package com.xe.currency.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xe.currencypro.R;

public class RateAlertsActivity_ViewBinding implements Unbinder {
    @SuppressLint({"ClickableViewAccessibility"})
    public RateAlertsActivity_ViewBinding(final RateAlertsActivity target, View view) {
        View findRequiredView = Utils.findRequiredView(view, R.id.webview, "field 'webview' and method 'canWebviewTouch'");
        target.webview = (WebView) Utils.castView(findRequiredView, R.id.webview, "field 'webview'", WebView.class);
        // The listener returns whatever canWebviewTouch returns. A true result consumes the event,
        // so the web view itself never handles that touch. A false result lets the touch through
        // to the page.
        findRequiredView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return target.canWebviewTouch();
            }
        });
        target.loadingSpinnerLayout = (ConstraintLayout) Utils.findRequiredViewAsType(view, R.id.progressbar_layout, "field 'loadingSpinnerLayout'", ConstraintLayout.class);
        Context context = view.getContext();
        Resources resources = context.getResources();
        target.closeIcon = ContextCompat.getDrawable(context, R.drawable.ic_close_white);
        target.rateAlertsProfile = resources.getString(R.string.rate_alert_profile);
        target.noInternet = resources.getString(R.string.no_internet);
        target.rateAlertsErrorMessage = resources.getString(R.string.rate_alert_connection_error);
        target.registerEndpoint = resources.getString(R.string.rate_alert_register);
        target.moneyTransferTitle = resources.getString(R.string.money_transfer_title);
        target.xemtSignUpUrl = resources.getString(R.string.xemt_sign_up_url);
    }

    @Override
    public void unbind() {
    }
}
