/*
 * Builds the small rate widget's RemoteViews and the rate request the base service posts.
 * buildWidgetViews fits a layout to the widget's reported minimum size and applies the flag/code
 * option, text size, light or dark colors and opacity from SettingsProvider. It sets flag bitmaps
 * from MetadataProvider and shows a rate and fetch time only when both codes have rates.
 * createRateRequest starts from WidgetRateProcessor's request and attaches a widget User and
 * Analytics built from defaultPreferences.
 */
package com.xe.currency.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import com.xe.android.commons.tmi.model.Analytics;
import com.xe.android.commons.tmi.model.User;
import com.xe.android.commons.tmi.request.RateRequest;
import com.xe.currency.activity.MainActivity;
import com.xe.currency.support.AnalyticsFactory;
import com.xe.currency.support.RateWidgetLayouts;
import com.xe.currency.support.UiUtils;
import com.xe.currencypro.R;
import com.xe.shared.utils.BitmapUtils;
import com.xe.shared.utils.DeviceIdentityUtils;
import com.xe.shared.utils.GeneralUtils;
import com.xe.shared.utils.RequestIdGenerator;
import com.xe.shared.utils.enums.DeviceType;
import com.xe.shared.utils.enums.WidgetCodeFlagDisplayOption;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class WidgetSmallUpdateService extends BaseWidgetUpdateService {

    /**
     * Reassigned to the application context at the start of each builder method.
     */
    private Context context;

    @Override
    protected RemoteViews buildWidgetViews(int appWidgetId, boolean showRates, String fromCurrency, String toCurrency, final AppWidgetManager appWidgetManager) {
        context = getApplicationContext();
        RemoteViews smallRateWidget;

        // Get the widget size
        Bundle bundle = appWidgetManager.getAppWidgetOptions(appWidgetId);
        // The launcher reports these options in dp; an absent option reads as 0.
        int minWidth = bundle.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
        int minHeight = bundle.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);
        // Retrieve the layout and resize it based on available space
        smallRateWidget = RateWidgetLayouts.createRateWidgetViews(getApplicationContext(), minWidth, minHeight);
        Intent openAppIntent = new Intent(getApplicationContext(), MainActivity.class);

        Map<String, Double> rates = widgetCurrencyRatesProvider.getWidgetCurrencyRates();

        //Make sure flag images are updated and correctly sized
        Bitmap fromFlag = BitmapUtils.createAvatarBitmap(metadataProvider.getEncodedFlags().get(fromCurrency), UiUtils.calculateItemSpan(settingsProvider.getSettings().getWidgetFlagSize(),getResources().getDisplayMetrics().density));
        Bitmap toFlag = BitmapUtils.createAvatarBitmap(metadataProvider.getEncodedFlags().get(toCurrency), UiUtils.calculateItemSpan(settingsProvider.getSettings().getWidgetFlagSize(),getResources().getDisplayMetrics().density));

        // Check if we need to display flags, codes or both
        WidgetCodeFlagDisplayOption flagDisplay = settingsProvider.getSettings().getWidgetCodeFlagDisplayOption();
        // WIDGET_SHOW_CODE_ONLY hides both flags, WIDGET_SHOW_FLAG_ONLY hides both codes, and any
        // other option shows flags and codes together.
        smallRateWidget.setViewVisibility(R.id.flag_from, flagDisplay.equals(WidgetCodeFlagDisplayOption.WIDGET_SHOW_CODE_ONLY) ? View.GONE : View.VISIBLE);
        smallRateWidget.setViewVisibility(R.id.flag_to, flagDisplay.equals(WidgetCodeFlagDisplayOption.WIDGET_SHOW_CODE_ONLY) ? View.GONE : View.VISIBLE);

        smallRateWidget.setViewVisibility(R.id.code_from, flagDisplay.equals(WidgetCodeFlagDisplayOption.WIDGET_SHOW_FLAG_ONLY) ? View.GONE : View.VISIBLE);
        smallRateWidget.setViewVisibility(R.id.code_to, flagDisplay.equals(WidgetCodeFlagDisplayOption.WIDGET_SHOW_FLAG_ONLY) ? View.GONE : View.VISIBLE);

        //Update UI


        smallRateWidget.setTextViewTextSize(R.id.rate, TypedValue.COMPLEX_UNIT_SP, UiUtils.calculatePadding(settingsProvider.getSettings().getWidgetTextSize()));
        // Text is black in light mode and white in dark mode, the reverse of the background below,
        // so it contrasts with it.
        smallRateWidget.setTextColor(R.id.code_from, !settingsProvider.getSettings().isWidgetDarkMode() ? getResources().getColor(R.color.black) : getResources().getColor(R.color.white));
        smallRateWidget.setTextColor(R.id.code_to, !settingsProvider.getSettings().isWidgetDarkMode() ? getResources().getColor(R.color.black) : getResources().getColor(R.color.white));
        smallRateWidget.setTextColor(R.id.rate, !settingsProvider.getSettings().isWidgetDarkMode() ? getResources().getColor(R.color.black) : getResources().getColor(R.color.white));
        smallRateWidget.setTextColor(R.id.updated, !settingsProvider.getSettings().isWidgetDarkMode() ? getResources().getColor(R.color.black) : getResources().getColor(R.color.white));
        // The arrow between the flags follows the same light or dark choice as the text.
        smallRateWidget.setImageViewResource(R.id.flag_separator, !settingsProvider.getSettings().isWidgetDarkMode() ? R.drawable.ic_widget_black_arrow : R.drawable.ic_widget_white_arrow);

        //Create a background using the user defined opacity value
        int backgroundColor = (settingsProvider.getSettings().isWidgetDarkMode()) ? getResources().getColor(R.color.black) : getResources().getColor(R.color.white);
        // Only the alpha comes from the opacity setting; red, green and blue are copied from the
        // chosen color. An opacity of 0 gives a transparent background and 255 an opaque one.
        smallRateWidget.setInt(R.id.widget_content_holder, "setBackgroundColor", Color.argb(settingsProvider.getSettings().getWidgetOpacity(), Color.red(backgroundColor),
                Color.green(backgroundColor), Color.blue(backgroundColor)));
        // Set the Image Views
        smallRateWidget.setImageViewBitmap(R.id.flag_from, fromFlag);
        // Content descriptions put each code into the flag description string, so screen readers
        // can name a flag image that carries no text.
        smallRateWidget.setContentDescription(R.id.flag_from,
                String.format(Locale.getDefault(), getString(R.string.currency_flag_description), fromCurrency));
        smallRateWidget.setImageViewBitmap(R.id.flag_to, toFlag);
        smallRateWidget.setContentDescription(R.id.flag_to,
                String.format(Locale.getDefault(), getString(R.string.currency_flag_description), toCurrency));

        // Set the TextViews
        smallRateWidget.setTextViewText(R.id.code_from, fromCurrency);
        smallRateWidget.setTextViewText(R.id.code_to, toCurrency);

        PendingIntent pendingIntent;
        // Needs showRates and a rate for both codes. A null map or either missing key leaves the
        // rate and updated views without text from this call.
        if (showRates && rates != null && rates.containsKey(toCurrency) && rates.containsKey(fromCurrency)) {
            // Put the rate into the view, formatted with the correct number of decimal places
            BigDecimal toRate = new BigDecimal(rates.get(toCurrency));
            // new BigDecimal(double) keeps the double's exact binary value, so rounding is left to
            // the decimal count passed to divideSafely.
            BigDecimal fromRate = new BigDecimal(rates.get(fromCurrency));

            // Update the time that the TMI was fetched
            updatedText = GeneralUtils.getDateTimeFormat().format(new Date(widgetCurrencyRatesProvider.getTmiTimestamp()));

            // divideSafely gets toRate first, fromRate second and the widget decimals setting
            // third; its result is shown as a string.
            smallRateWidget.setTextViewText(R.id.rate, String.valueOf(
                    GeneralUtils.divideSafely(toRate, fromRate, settingsProvider.getSettings().getWidgetDecimals())));
            // updatedText is the inherited field, so the last formatted fetch time stays on the
            // service after this call.
            smallRateWidget.setTextViewText(R.id.updated, updatedText);
            pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, openAppIntent, 0);
            //Set the appropriate click intent
        } else {
            pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, openAppIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        // The whole content holder is the tap target, so a tap anywhere on the widget opens
        // MainActivity in either branch.
        smallRateWidget.setOnClickPendingIntent(R.id.widget_content_holder, pendingIntent);

        return smallRateWidget;
    }

    @Override
    protected RateRequest createRateRequest() {
        context = getApplicationContext();
        // The processor's widget request is the base, and a User and Analytics built from
        // defaultPreferences are attached to it.
        RateRequest request = requestHelper.buildWidgetRateRequest();

        // The User is tagged as a WIDGET device with the "pro" and "default" values. Its token is
        // a request id generated from the same values.
        User user = DeviceIdentityUtils.createUser(context, defaultPreferences, DeviceType.WIDGET, "pro", "default");
        user.setToken(RequestIdGenerator.generateRequestId(context, defaultPreferences, "pro", DeviceType.WIDGET, "default"));
        Analytics analytics = AnalyticsFactory.buildAnalytics(context, defaultPreferences,
                analyticsTracker, currencyListProvider);
        analytics.setDeviceType(DeviceType.WIDGET.name().toLowerCase(Locale.ROOT));
        // The app id is the user agent string built for a WIDGET device with the same "pro" and
        // "default" values.
        analytics.setAppId(DeviceIdentityUtils.buildUserAgent(context, DeviceType.WIDGET, "pro", "default"));

        request.setUser(user);
        request.setAnalytics(analytics);
        return request;
    }
}
