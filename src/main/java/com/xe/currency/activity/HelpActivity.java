/*
 * Shows a vertical list of help entries from HelpAdapter, with an up arrow that closes the screen.
 * onCreate sets the layout and orientation, binds views, then injects dependencies, so the bound
 * RecyclerView and the injected analytics provider both exist before setupHelpList reads them.
 */
package com.xe.currency.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.xe.currency.XeApplication;
import com.xe.currency.adapter.HelpAdapter;
import com.xe.currency.providers.AnalyticsProvider;
import com.xe.currency.support.UiUtils;
import com.xe.currencypro.R;

public class HelpActivity extends AppCompatActivity {
  /**
   * Assigned by HelpActivity_ViewBinding when ButterKnife.bind runs in onCreate; it is null before
   * that.
   */
  RecyclerView helpRecyclerView;
  /**
   * Injected from the application component; setupHelpList dereferences it, so injection must come
   * before that call.
   */
  AnalyticsProvider analyticsProvider;

  private void setupHelpList() {
    analyticsProvider.trackView("Help", null);

    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    HelpAdapter helpAdapter = new HelpAdapter();
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    helpRecyclerView.setLayoutManager(layoutManager);
    helpRecyclerView.setAdapter(helpAdapter);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_help);
    setRequestedOrientation(UiUtils.getScreenOrientation(this));
    ButterKnife.bind(this);
    XeApplication application = (XeApplication) this.getApplication();
    application.getAppComponent().inject(this);
    setupHelpList();
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // The up arrow enabled in setupHelpList finishes this screen instead of navigating to a
      // parent.
      case android.R.id.home:
        finish();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }
}
