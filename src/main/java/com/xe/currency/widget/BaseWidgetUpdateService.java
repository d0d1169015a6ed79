/*
 * Redraws home screen rate widgets on the IntentService worker thread, and can post a rate request
 * first. onHandleIntent reads three flags and the widget ids from the intent. It rebuilds the
 * currency list kept in WidgetCurrencyRatesProvider from each widget's stored pair, then pushes
 * RemoteViews from the subclass's buildWidgetViews to AppWidgetManager. Subclasses also build the
 * RateRequest. The widgetIds field is shared state: onHandleIntent sets it before updateAllWidgets
 * reads it.
 */
package com.xe.currency.widget;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.xe.android.commons.tmi.request.RateRequest;
import com.xe.currency.XeApplication;
import com.xe.currency.api.WidgetRateRepository;
import com.xe.currency.callbacks.TmiApi;
import com.xe.currency.processors.WidgetRateProcessor;
import com.xe.currency.providers.CurrencyListProvider;
import com.xe.currency.providers.MetadataProvider;
import com.xe.currency.providers.SettingsProvider;
import com.xe.currency.providers.WidgetCurrencyRatesProvider;
import com.xe.currencypro.R;

import app.settings.location.UserCountryStore;

import java.util.ArrayList;

public abstract class BaseWidgetUpdateService extends IntentService {

    /**
     * Formatted time of the last rate fetch; WidgetSmallUpdateService sets it when it renders a
     * rate.
     */
    protected String updatedText;
    /**
     * Ids to redraw for the current intent, taken from its widget_ids extra or replaced by the
     * single widget_id for a size refresh.
     */
    protected int[] widgetIds;
    CurrencyListProvider currencyListProvider;

    MetadataProvider metadataProvider;
    SharedPreferences widgetPreferences;

    SharedPreferences defaultPreferences;
    UserCountryStore analyticsTracker;
    SettingsProvider settingsProvider;
    WidgetCurrencyRatesProvider widgetCurrencyRatesProvider;

    WidgetRateRepository rateService;
    WidgetRateProcessor requestHelper;
    TmiApi xeHelper;

    public BaseWidgetUpdateService() {
        super("WidgetUpdateService");
        // Redelivery restarts the service with the same intent if the process dies before
        // onHandleIntent returns, so an interrupted refresh runs again.
        setIntentRedelivery(true);
    }

    protected abstract RemoteViews buildWidgetViews(int appWidgetId, boolean showRates, String fromCurrency, String toCurrency, AppWidgetManager appWidgetManager);

    protected abstract RateRequest createRateRequest();

    protected void updateWidget(int appWidgetId, boolean showRates, String fromCurrency, String toCurrency) {
        // A widget with no stored pair, such as one whose configuration never finished, reads null
        // here and is not redrawn.
        if (fromCurrency != null && toCurrency != null) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());
            appWidgetManager.updateAppWidget(appWidgetId, buildWidgetViews(appWidgetId, showRates, fromCurrency, toCurrency, appWidgetManager));
        }
    }

    /**
     * Gathers each distinct code stored for WidgetSmallProvider widgets, in widget order with from
     * before to. For example, widget 5 USD→EUR and widget 7 EUR→GBP give [USD, EUR, GBP].
     */
    protected void refreshCurrencyList(AppWidgetManager appWidgetManager) {
        ArrayList<String> currencies = new ArrayList<>();
        // This local array holds every WidgetSmallProvider id from the manager, not just the ids
        // in the widgetIds field.
        int[] widgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(getApplicationContext(), WidgetSmallProvider.class));
        for(int id: widgetIds){
            if (!currencies.contains(widgetPreferences.getString("from" + id, null))
                    && widgetPreferences.getString("from" + id, null) != null) {
                currencies.add(widgetPreferences.getString("from" + id, null));
            }

            if (!currencies.contains(widgetPreferences.getString("to" + id, null))
                    && widgetPreferences.getString("to" + id, null) != null) {
                currencies.add(widgetPreferences.getString("to" + id, null));
            }
        }
        // List.equals is order-sensitive, so the same codes in a new order still cause a write.
        if(!currencies.equals(widgetCurrencyRatesProvider.getCurrencyStringList())) {
            widgetCurrencyRatesProvider.setCurrencyStringList(currencies);
        }
    }

    protected void requestRatesAndUpdate() {
        RateRequest rateRequest = createRateRequest();
        rateService.postWidgetRates(rateRequest);
        // Widgets are redrawn as soon as postWidgetRates returns, from whatever rates the provider
        // holds then.
        updateAllWidgets();
    }

    protected void updateAllWidgets() {
        for (int appWidgetId : widgetIds) {
            updateWidget(appWidgetId, true, widgetPreferences.getString
                    ("from" + appWidgetId, null), widgetPreferences.getString("to" + appWidgetId, null));
        }
    }


    @Override
    public void onCreate() {
        // After the base setup, the app component fills the fields every other method reads, so
        // this must finish before any intent is handled.
        super.onCreate();
        ((XeApplication) getApplication()).getAppComponent().inject(this);
        // On Android O and later the configure activity uses startForegroundService, which
        // requires startForeground soon after. The low-importance "widget_default" channel is
        // created first so the notification can post.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel("widget_default",
                    getResources().getString(R.string.notification_widget_channel_name),
                    NotificationManager.IMPORTANCE_LOW);
            manager.createNotificationChannel(channel);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "widget_default");
            builder.setSmallIcon(R.drawable.ic_xe_logo);
            startForeground(1, builder.build());
        }
    }

    @Override
    protected void onHandleIntent(final Intent widgetIntent) {
        if (widgetIntent != null) {
            // Only the first flag set takes effect, checked in the order update_rates,
            // update_decimals, widget_size_update. An intent with none of them does nothing.
            boolean updateRates = widgetIntent.getBooleanExtra("update_rates", false);
            boolean isRefreshRequest = widgetIntent.getBooleanExtra("widget_size_update", false);
            boolean serviceUpdateRequested = widgetIntent.getBooleanExtra("update_decimals", false);

            // Assigned before branching so updateAllWidgets sees this intent's ids.
            widgetIds = widgetIntent.getIntArrayExtra("widget_ids");
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());

            // Update rates flag has a priority
            if (updateRates) {
                refreshCurrencyList(appWidgetManager);
                requestRatesAndUpdate();
            } else if (serviceUpdateRequested) {
                refreshCurrencyList(appWidgetManager);
                updateAllWidgets();
            } else if (isRefreshRequest) {
                // A size refresh redraws one widget; a missing widget_id extra reads as 0.
                int appWidgetId = widgetIntent.getIntExtra("widget_id", 0);
                widgetIds = new int[]{appWidgetId};
                refreshCurrencyList(appWidgetManager);
                appWidgetManager.updateAppWidget(appWidgetId, buildWidgetViews(appWidgetId, true, widgetPreferences.getString
                        ("from" + appWidgetId, null), widgetPreferences.getString("to" + appWidgetId, null), appWidgetManager));
            }
        }

    }
}
