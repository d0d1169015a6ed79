/*
 * The activity injects only its analytics provider, logs a view, sets up the action bar and loads
 * the page with JavaScript enabled. Back navigation uses the WebView's own history: the back key
 * steps back through visited pages and leaves the screen only when there are none left, while the
 * up button always closes it.
 */
package com.xe.currency.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.xe.currency.XeApplication;
import com.xe.currency.providers.AnalyticsProvider;
import com.xe.currency.support.UiUtils;
import com.xe.currencypro.R;

/**
 * Shows the frequently asked questions page (faq_url) in a WebView. The up button in the action
 * bar closes it.
 */
public class FAQActivity extends AppCompatActivity {
    WebView webview;
    AnalyticsProvider analyticsProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        setRequestedOrientation(UiUtils.getScreenOrientation(this));
        // Looked up by id, because the injector sets only analyticsProvider; onBackPressed relies
        // on this field being set.
        webview = findViewById(R.id.webview);
        XeApplication application = (XeApplication) this.getApplication();
        application.getAppComponent().injectFaqActivity(this);
        analyticsProvider.trackView("FAQ", null);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle(R.string.faq);
        }

        // Links open in this WebView rather than in a browser.
        webview.setWebViewClient(new WebViewClient());
        webview.getSettings().setJavaScriptEnabled(true);
        webview.loadUrl(getString(R.string.faq_url));
    }

    @Override
    public void onBackPressed() {
        // Example: after following two links, two back presses return to the first page and a
        // third leaves the activity.
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        // Reached for every item except home.
        return super.onOptionsItemSelected(item);
    }
}
