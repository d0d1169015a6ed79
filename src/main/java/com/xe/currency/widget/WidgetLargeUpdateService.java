/*
 * Refreshes large widgets with rates and a history chart. onHandleIntent reads the currency pair
 * saved for the first widget id in the intent. createTmiRequest then asks for rates, plus a chart
 * when that pair exists. parseResponse renders any returned graph into a bitmap. buildUpdate fills
 * each widget's RemoteViews from the two currencies, that bitmap and the update time. chartFrom
 * and chartTo are set before the inherited handling starts, and buildUpdate uses whatever
 * chartBitmap parseResponse last stored.
 */
package com.xe.currency.widget;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Display;
import android.view.WindowManager;
import android.widget.RemoteViews;

import com.xe.currency.activity.SplashScreen;
import com.xe.currency.data.ChartsData;
import com.xe.currency.data.CurrencyData;
import com.xe.currency.network.TmiRequestBuilder;
import com.xe.currency.network.TmiResponseParser;
import com.xe.currency.ui.ChartGenerator;
import com.xe.currency.ui.ChartStyle;
import com.xe.currencypro.R;
import com.xe.tmi.service.CurrencyMessage;

public class WidgetLargeUpdateService extends WidgetUpdateService {

  /**
   * Null when no pair is saved or the response had no graph, and then the chart view is given a
   * null bitmap.
   */
  private Bitmap chartBitmap;
  private String chartFrom;
  private String chartTo;

  @Override
  protected void onHandleIntent(Intent intent) {
    appWidgetIds = intent.getIntArrayExtra("widget ids");

    if (appWidgetIds != null) {
      SharedPreferences preferences = getSharedPreferences("com.xe.currency.widget_prefs", Context.MODE_PRIVATE);
      // Only the first id's pair is read, so one chart is drawn for every id in the intent.
      chartFrom = preferences.getString("from" + appWidgetIds[0], null);
      chartTo = preferences.getString("to" + appWidgetIds[0], null);
    }

    super.onHandleIntent(intent);
  }

  @Override
  protected CurrencyMessage.TmiRequest.Builder createTmiRequest() {
    Context context = getApplicationContext();
    CurrencyMessage.TmiRequest.Builder requestBuilder =
        TmiRequestBuilder.getDefaultRequest(context).toBuilder();
    TmiRequestBuilder.addRatesRequest(requestBuilder, context);

    // Without both codes, only rates are requested and parseResponse clears the chart.
    if (chartFrom != null && chartTo != null) {
      TmiRequestBuilder.addChartsRequest(requestBuilder, chartFrom, chartTo, false);
    }

    // Tags the request as coming from the widget by appending ";widget" to the default app id.
    requestBuilder.setAppId(requestBuilder.getAppId() + ";widget");

    return requestBuilder;
  }


  @Override
  protected RemoteViews buildUpdate(int widgetId, boolean isActive, CurrencyData dataFrom,
      CurrencyData dataTo) {
    RemoteViews updateViews;

    updateViews = new RemoteViews(getApplicationContext().getPackageName(), R.layout.widget_large);

    // A fresh RemoteViews is built on each call, so an inactive widget gets only the red update
    // text and none of the click handlers, images or values set below.
    if (!isActive) {
      updateViews.setTextColor(R.id.updated, Color.RED);
    } else {
      // Home button
      Intent defineIntent = new Intent(getApplicationContext(), SplashScreen.class);
      // Both PendingIntents use request code 0 and no flags, and they differ only in their target
      // activity.
      PendingIntent pendingIntent = PendingIntent.getActivity(
          getApplicationContext(), 0, defineIntent, 0);

      // Change button
      Intent configIntent = new Intent(getApplicationContext(), WidgetLargeConfigure.class);
      PendingIntent configPendingIntent = PendingIntent.getActivity(
          getApplicationContext(), 0, configIntent, 0);

      updateViews.setOnClickPendingIntent(R.id.config_button,  configPendingIntent);
      updateViews.setOnClickPendingIntent(R.id.widget_layout, pendingIntent);

      updateViews.setImageViewBitmap(R.id.chart, chartBitmap);
      // When active, dataFrom and dataTo must be non-null, since their flags and codes are read
      // directly.
      updateViews.setImageViewBitmap(R.id.flag_from, dataFrom.getFlag().getBitmap());
      updateViews.setImageViewBitmap(R.id.flag_to, dataTo.getFlag().getBitmap());
      updateViews.setTextViewText(R.id.rate, dataTo.getUnitStringAmount(dataFrom, true));
      updateViews.setTextViewText(R.id.code_from, dataFrom.getCode());
      updateViews.setTextViewText(R.id.code_to, dataTo.getCode());
      updateViews.setTextColor(R.id.updated, Color.WHITE);
      updateViews.setTextViewText(R.id.updated, updateTime);
    }

    return updateViews;
  }

  @Override
  public void parseResponse(CurrencyMessage.TmiResponse response) {
    // A null response leaves chartBitmap as it was and is still passed to the base parser.
    if (response != null) {
      TmiResponseParser parser = new TmiResponseParser(this, response);
      if (chartFrom != null && chartTo != null && response.hasGraph()) {
        ChartsData chartsData = parser.getChartsData();
        chartsData.setCurrencyCodes(chartFrom, chartTo);
        chartBitmap = createChartBitmap(chartsData);
      } else {
        chartBitmap = null;
      }
    }
    super.parseResponse(response);
  }

  private Bitmap createChartBitmap(ChartsData chartsData) {
    // Get screen width and scale it to 80% of the screen for the chart
    WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
    Display display = windowManager.getDefaultDisplay();
    // A 1080 px wide display gives a width of 864 and a height of 518, since 864 × 0.6 = 518.4 and
    // the cast truncates it.
    int width = (int) (display.getWidth() * .8);
    int height = (int) (width * .60);
    ChartGenerator generator =
        new ChartGenerator(this, ChartStyle.Style.WIDGET, chartsData, width, height);
    return generator.createGraph();

  }
}
