package com.xe.currency.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.xe.currency.ReleaseResourceIds;
import com.xe.currency.XeApplication;
import com.xe.currency.adapter.ChangelogAdapter;
import com.xe.currency.providers.AnalyticsProvider;
import com.xe.currency.support.UiUtils;
import com.xe.currencypro.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.TreeMap;

/**
 * Lists what changed in each release, newest first. The up button in the action bar closes it.
 */
public class ChangelogActivity extends AppCompatActivity {
  RecyclerView changelogList;
  AnalyticsProvider analyticsProvider;

  /**
   * The changelog_* array names of ReleaseResourceIds. Their ids rise with the version, so
   * sorting by id from high to low puts the newest release first.
   */
  private ArrayList<String> getChangelogKeys() {
    TreeMap<Integer, String> keys = new TreeMap<>(Collections.reverseOrder());
    for (Field field : ReleaseResourceIds.class.getFields()) {
      if (field.getName().startsWith("changelog_")) {
        try {
          keys.put(field.getInt(null), field.getName());
        } catch (IllegalAccessException e) {
          // Public static int fields are always readable.
        }
      }
    }
    return new ArrayList<>(keys.values());
  }

  private void setupChangelogList() {
    analyticsProvider.trackView("Changelog", null);

    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowHomeEnabled(true);
      getSupportActionBar().setTitle(R.string.change_log);
    }

    ChangelogAdapter changelogAdapter = new ChangelogAdapter(getChangelogKeys());
    changelogList.setLayoutManager(new LinearLayoutManager(this));
    changelogList.setAdapter(changelogAdapter);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_changelog);
    setRequestedOrientation(UiUtils.getScreenOrientation(this));
    // Binding and injection must both come before setupChangelogList, which uses changelogList
    // and analyticsProvider.
    ButterKnife.bind(this);
    XeApplication application = (XeApplication) this.getApplication();
    application.getAppComponent().injectChangelogActivity(this);
    setupChangelogList();
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }
}
