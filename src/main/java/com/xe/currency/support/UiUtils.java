/*
 * Static helpers for UI code: unit and size arithmetic, the keyboard, snackbars, widget refresh,
 * device checks, query-string parsing and launching external screens. The methods are independent,
 * except that getScreenOrientation uses isTablet and showSnackbar delegates to
 * showSnackbarWithAction; none of them hold state.
 */
package com.xe.currency.support;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.hardware.SensorEvent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import com.google.android.material.snackbar.Snackbar;
import com.xe.currency.activity.RateAlertsActivity;
import com.xe.currency.conversion.CurrencyConstants;
import com.xe.currency.utils.ui.SnackbarDismissListener;
import com.xe.currency.widget.WidgetSmallProvider;
import com.xe.currency.widget.WidgetSmallUpdateService;
import com.xe.currencypro.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

public class UiUtils {
    public static float dpToPx(float dp, Context context) {
        // 160 dpi is the baseline, so at 480 dpi 10 dp becomes 30 px.
        return (context.getResources().getDisplayMetrics().densityDpi / 160.0f) * dp;
    }

    public static float calculateItemSpan(int count, float scale) {
        // For example, count 2 at scale 1.5 gives 2·3·1.5+30 = 39.
        return count * 3 * scale + 30.0f;
    }

    public static int calculatePadding(int value) {
        // For example, 5 gives 22.
        return (value * 2) + 12;
    }

    public static void hideKeyboard(Activity activity) {
        // "input_method" is the input method service name; nothing happens when no view has focus.
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
        if (activity.getCurrentFocus() != null && inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    public static void updateSmallWidgets(Context context, boolean updateRates) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // Every placed small widget is listed and its ids go into the intent, so all of them
        // refresh.
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, WidgetSmallProvider.class));
        Intent intent = new Intent(context, WidgetSmallUpdateService.class);
        intent.setAction("android.appwidget.action.APPWIDGET_UPDATE");
        intent.putExtra("widget_ids", appWidgetIds);
        // Exactly one of the two flags is set, chosen by updateRates.
        intent.putExtra(updateRates ? "update_rates" : "update_decimals", true);
        // The intent is handed straight to a new provider instance rather than sent to the service
        // it names.
        new WidgetSmallProvider().handleUpdateIntent(context, intent);
    }

    public static void showSnackbar(View view, String message, String actionText) {
        // Duration 0 is Snackbar.LENGTH_LONG.
        showSnackbarWithAction(view, message, actionText, 0, null);
    }

    public static void showSnackbarWithAction(View view, String message, String actionText, int duration, View.OnClickListener onClickListener) {
        Snackbar snackbar = Snackbar.make(view, message, duration);
        // Without a listener the action button is still shown, wired to SnackbarDismissListener.
        if (onClickListener != null) {
            snackbar.setAction(actionText, onClickListener);
        } else {
            snackbar.setAction(actionText, new SnackbarDismissListener(snackbar));
        }
        snackbar.setActionTextColor(view.getContext().getResources().getColor(R.color.cyan));
        snackbar.show();
    }

    public static boolean isRightToLeftLocale() {
        // Reads the first character of the default locale's name as written in that locale;
        // directionality 1 or 2 means a right-to-left or right-to-left Arabic script.
        return Character.getDirectionality(Locale.getDefault().getDisplayName(Locale.getDefault()).charAt(0)) == 1 || Character.getDirectionality(Locale.getDefault().getDisplayName(Locale.getDefault()).charAt(0)) == 2;
    }

    public static boolean hasPremiumAccess(Context context) {
        // True only when fingerprint hardware exists and at least one fingerprint is enrolled; a
        // null context throws NullPointerException.
        FingerprintManagerCompat manager = FingerprintManagerCompat.from(Objects.requireNonNull(context));
        return manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
    }

    public static boolean isNotPirated(SharedPreferences sharedPreferences) {
        // A missing is_pirated flag counts as not pirated.
        return !sharedPreferences.getBoolean("is_pirated", false);
    }

    public static boolean isShaking(SensorEvent sensorEvent, int threshold) {
        // Type 1 is the accelerometer; other sensors never count as shaking.
        if (sensorEvent.sensor.getType() != 1) {
            return false;
        }
        float[] values = sensorEvent.values;
        // The squared magnitude avoids a square root, so threshold is in squared units: (3, 4, 12)
        // gives 169, above a threshold of 100.
        float magnitudeSquared = (values[0] * values[0]) + (values[1] * values[1]) + (values[2] * values[2]);
        return magnitudeSquared > threshold;
    }

    public static boolean isBlockedValue(String value) {
        // Null is never blocked; otherwise membership in CurrencyConstants.countryCodes decides.
        if (value != null) {
            return CurrencyConstants.countryCodes.contains(value);
        }
        return false;
    }

    public static int getScreenOrientation(Context context) {
        // Tablets follow the sensor in every direction, phones stay in portrait.
        return isTablet(context) ? ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    public static HashMap<String, String> parseQueryString(String query) {
        // For example, "a=1&b=x%20y&c" gives {a=1, b=x y}; pairs without a value are skipped, and
        // for "k=v=w" only v is kept.
        HashMap<String, String> hashMap = new HashMap<>();
        if (query != null) {
            String[] pairs = query.split("&");
            try {
                for (String pair : pairs) {
                    String[] keyValue = pair.split("=");
                    if (keyValue.length > 1) {
                        hashMap.put(keyValue[0], URLDecoder.decode(keyValue[1], "UTF-8"));
                    }
                }
            } catch (UnsupportedEncodingException unused) {
            }
        }
        return hashMap;
    }

    public static void openXeraSite(Context context) {
        new CustomTabsIntent.Builder().build().launchUrl(context, Uri.parse(context.getString(R.string.xera_url)));
    }

    public static void openRateAlerts(Activity activity) {
        activity.startActivity(new Intent(activity, RateAlertsActivity.class));
    }

    public static boolean isTablet(Context context) {
        // The value comes from a resource flag, so it follows the resource qualifiers of the
        // device's configuration.
        return context.getResources().getBoolean(R.bool.is_tablet);
    }

    public static void openPlayStore(Context context) {
        try {
            // Tries the Play Store app's market scheme first and falls back to the web listing
            // when no activity handles it.
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.xe.currency")));
        } catch (ActivityNotFoundException unused) {
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.xe.currency")));
        }
    }
}
