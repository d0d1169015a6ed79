/*
 * Displays one Article passed in the intent as HTML in a WebView, with the title and the formatted
 * change time as headings above the body, and closes when the action bar's Up button is pressed.
 */
package com.xe.currency.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.xe.currency.models.Article;
import com.xe.currency.support.UiUtils;
import com.xe.currencypro.R;
import com.xe.shared.utils.GeneralUtils;

import java.util.Date;

public class ArticleHtmlActivity extends AppCompatActivity {

    @BindView(R.id.webview)
    WebView webview;

    @BindString(R.string.community_url)
    String communityUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog_html);
        setRequestedOrientation(UiUtils.getScreenOrientation(this));
        ButterKnife.bind(this);
        loadArticle();
    }

    private void loadArticle() {
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("");
        }
        // Without an "article" extra nothing is loaded, and the WebView stays blank.
        Article article = (Article) getIntent().getSerializableExtra("article");
        if (article != null) {
            webview.getSettings().setSupportZoom(true);
            webview.getSettings().setBuiltInZoomControls(true);
            webview.getSettings().setDisplayZoomControls(false);
            // The change time is in seconds; the long literal makes the product a long, so 90
            // becomes 90000 ms and a large value does not overflow int arithmetic.
            Date articleDate = new Date(article.getChanged() * 1000L);
            String formattedDate = GeneralUtils.getDateTimeFormat().format(articleDate);
            String bodyValue = article.getBodyValue();
            String articleString = "<h3>" + article.getTitle() + "</h3><h4>" +  formattedDate + "</h4>" + bodyValue;
            // replaceAll reads its arguments as a regular expression and replacement text, so
            // every "/system/files/" becomes communityUrl followed by "system/files/"; a '$' or
            // '\' in communityUrl would be read as a group reference or an escape.
            String newArticleString = articleString.replaceAll("/system/files/", communityUrl + "system/files/");
            webview.loadData(newArticleString, "text/html", "UTF-8");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                // Returning true marks the Up press as handled, so it is not passed on.
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
