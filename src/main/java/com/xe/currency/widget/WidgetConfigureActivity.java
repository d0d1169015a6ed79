/*
 * Lets the user choose a FROM and a TO currency for new widgets, then saves the pair and starts
 * WidgetSmallUpdateService. onCreate opens SelectCurrencyActivity for the FROM code (request
 * 1000). onActivityResult chains to the TO picker (1001) and shows the onboarding layout once both
 * codes are set. The accept button, bound through ButterKnife, stores the pair for every id when
 * both codes are present, requests a rate update, reports RESULT_OK and finishes.
 */
package com.xe.currency.widget;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import com.xe.currency.XeApplication;
import com.xe.currency.activity.SelectCurrencyActivity;
import com.xe.currencypro.R;

/**
 * The configuration screen for the {@link WidgetSmallProvider WidgetSmallProvider} AppWidget.
 */
public class WidgetConfigureActivity extends AppCompatActivity {

    /**
     * Null until the matching picker returns a code; finishConfiguration saves nothing while
     * either one is null.
     */
    private String fromCurrencyCode;
    private String toCurrencyCode;

    SharedPreferences preferences;

    ConstraintLayout widgetConfigureLayout;
    TextView settingsResizeTextview;

    String fromCurrencyTitle;
    String toCurrencyTitle;
    String onBoardingTitle;

    /**
     * Ids of the widgets being configured, read from the launch intent; they stay null when the
     * intent has no extras.
     */
    protected int[] appWidgetIds;

    private void selectCurrency(int requestCode, String title) {
        Intent to = new Intent(getApplicationContext(), SelectCurrencyActivity.class);
        to.putExtra("from_widget_configure", true);
        to.putExtra("select_currency_title", title);
        startActivityForResult(to, requestCode);
    }

    private void finishConfiguration() {
        // Make sure the user has set an FROM and TO currency
        if (fromCurrencyCode != null && toCurrencyCode != null) {
            for (int appWidgetId : appWidgetIds) {
                saveCurrencyPair(appWidgetId);
            }

            // Update widgets with TMI service
            Intent widgetServiceIntent = new Intent(this, WidgetSmallUpdateService.class);
            widgetServiceIntent.putExtra("widget_ids", appWidgetIds);
            widgetServiceIntent.putExtra("update_rates", true);
            // On O and later the service must be started this way; its onCreate answers by calling
            // startForeground.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) this.startForegroundService(widgetServiceIntent);
            else startService(widgetServiceIntent);

            // Make sure we pass back the original appWidgetId
            if (appWidgetIds.length > 0) {
                Intent resultValue = new Intent();
                // Only the first id is returned, even when several widgets were configured.
                resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetIds[0]);
                setResult(RESULT_OK, resultValue);
            }
        }

        // Runs in every case. Without a setResult call the caller gets the activity's default
        // RESULT_CANCELED.
        finish();
    }

    private void readAppWidgetIds() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Prefers the id array and falls back to the single EXTRA_APPWIDGET_ID, which reads as
            // 0 when absent.
            appWidgetIds = extras.getIntArray(AppWidgetManager.EXTRA_APPWIDGET_IDS);
            if (appWidgetIds == null) {
                appWidgetIds = new int[1];
                appWidgetIds[0] = extras.getInt(
                        AppWidgetManager.EXTRA_APPWIDGET_ID);
            }
        }
    }

    private void setupHeader() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(onBoardingTitle);
        }

        String settingsResize = String.format("%s %s",
                getResources().getString(R.string.widget_more_settings),
                getResources().getString(R.string.widget_onboarding_message));
        settingsResizeTextview.setText(settingsResize);
    }

    protected void saveCurrencyPair(int appWidgetId) {
        SharedPreferences.Editor prefsEditor = preferences.edit();
        // Keys take the form "from"+id and "to"+id, for example "from42", which is the form
        // BaseWidgetUpdateService reads back.
        prefsEditor.putString("from" + appWidgetId, fromCurrencyCode);
        prefsEditor.putString("to" + appWidgetId, toCurrencyCode);
        prefsEditor.apply();
    }

    public void onAcceptClick() {
        finishConfiguration();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1000 carries the FROM choice and 1001 the TO choice. A cancelled picker returns
        // null data and so a null code.
        switch (requestCode) {
            case 1000:
                fromCurrencyCode = data != null && data.getExtras() != null ?
                        (String) data.getExtras().get("selected_currency") : null;
                // Cancelling the FROM picker ends configuration with no result set.
                if (fromCurrencyCode != null) {
                    selectCurrency(1001, toCurrencyTitle);
                } else {
                    finish();
                }
                break;
            case 1001:
                toCurrencyCode = data != null && data.getExtras() != null ?
                        (String) data.getExtras().get("selected_currency") : null;
                // Without a TO currency the selection starts again from the FROM currency
                if (toCurrencyCode == null) {
                    selectCurrency(1000, fromCurrencyTitle);
                } else {
                    widgetConfigureLayout.setVisibility(View.VISIBLE); // Both currencies chosen, show onboarding content
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not close the activity here. It hides the onboarding layout and reopens the TO
        // picker, keeping the FROM code.
        widgetConfigureLayout.setVisibility(View.GONE);
        selectCurrency(1001, toCurrencyTitle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_widget_configure_onboarding);
        // Binding must come before setupHeader, which reads settingsResizeTextview and
        // onBoardingTitle that the binding fills.
        ButterKnife.bind(this);

        ((XeApplication) getApplication()).getAppComponent().inject(this);
        setupHeader();
        readAppWidgetIds();

        // Immediately prompt the user for the first currency
        selectCurrency(1000, fromCurrencyTitle);
    }

}
