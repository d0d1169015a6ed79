package com.xe.currency.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.xe.currency.support.UiUtils;
import com.xe.currencypro.R;

/**
 * Shows the page of the "webview_url" extra in a WebView, titled with the "webview_title" extra.
 * With "webview_back_allowed" false, back leaves the screen instead of stepping back through the
 * pages visited.
 */
public class WebviewActivity extends AppCompatActivity {
    WebView webview;
    private boolean backAllowed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        setRequestedOrientation(UiUtils.getScreenOrientation(this));
        webview = findViewById(R.id.webview);
        backAllowed = getIntent().getBooleanExtra("webview_back_allowed", true);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle(getIntent().getStringExtra("webview_title"));
        }

        // Links open in this WebView rather than in a browser.
        webview.setWebViewClient(new WebViewClient());
        webview.getSettings().setJavaScriptEnabled(true);
        webview.loadUrl(getIntent().getStringExtra("webview_url"));
    }

    @Override
    public void onBackPressed() {
        if (backAllowed && webview.canGoBack()) {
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
        return super.onOptionsItemSelected(item);
    }
}
