/*
 * Implements the custom-tab fallback by starting WebViewActivity for the given URI, passing the
 * URI as a string and the context URL as intent extras.
 */
package com.xe.currency.chrome;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.xe.currency.activity.WebViewActivity;

public class WebviewFallback implements CustomTabActivityHelper.CustomTabFallback {
    @Override
    public void openUri(Activity activity, Uri uri, String urlContext) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("extra_url", uri.toString());
        intent.putExtra("extra_context_url", urlContext);
        activity.startActivity(intent);
    }
}
