/*
 * Configuration screen for the large widget. Each time it resumes, it looks up every placed
 * WidgetLargeProvider instance and flags it as large in the shared widget preferences. When the
 * user confirms, it saves the chosen currency pair under each of those ids and starts
 * WidgetLargeUpdateService to fetch rates and redraw. It then returns the ids as an OK result.
 */
package com.xe.currency.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.xe.currencypro.R;

public class WidgetLargeConfigure extends WidgetConfigure {

  /**
   * Filled in onResume and read by addWidget, so addWidget relies on onResume having run first.
   */
  private int[] appWidgetIds;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    setContentView(R.layout.widget_large_configure);
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onResume() {
    super.onResume();

    Context context = getApplicationContext();

    // Find all the instances of this widget so we can initialize their size info
    ComponentName thisWidget = new ComponentName(context, WidgetLargeProvider.class);
    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
    appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);

    SharedPreferences preferences = getSharedPreferences("com.xe.currency.widget_prefs", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = preferences.edit();

    // Flag each of these widgets as a large widget
    for (int widgetId : appWidgetIds) {
      // The key is "size" plus the id, so widget 42 gets "size42". commit writes synchronously, so
      // the flags are stored before the user can confirm.
      editor.putBoolean("size" + widgetId, true);
    }
    editor.commit();
  }

  @Override
  protected void addWidget() {
    for (int widget: appWidgetIds) {
      // Every instance found in onResume gets the same selection, not only the one being
      // configured.
      saveToFrom(widget);
    }

    // Update the widget
    Intent serviceIntent = new Intent(this, WidgetLargeUpdateService.class);
    serviceIntent.putExtra("widget ids", appWidgetIds);
    serviceIntent.putExtra("update rates", true);
    startService(serviceIntent);

    Intent result = new Intent();
    result.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
    setResult(RESULT_OK, result);
    finish();
  }

}
