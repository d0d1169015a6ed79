/*
 * Gathers device, app and conversion state into an Analytics object, formats a plain-text
 * diagnostics block, and picks how a service error is shown to the user. buildAnalytics reads
 * build constants, the identity helpers, the currency list provider's base code and amount, and
 * the stored location. The diagnostics text uses only the device and the default locale.
 * showErrorDialog checks connectivity first, then maps the error code to one of two dialogs or a
 * snackbar.
 */
package com.xe.currency.support;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;

import com.xe.android.commons.exception.ErrorCode;
import com.xe.android.commons.exception.TmiException;
import com.xe.android.commons.tmi.model.Analytics;
import app.settings.location.UserCountryStore;
import com.xe.currency.providers.CurrencyListProvider;
import com.xe.currency.utils.ui.dialog.InvalidDateDialogBuilder;
import com.xe.currency.utils.ui.dialog.UnsupportedDialogBuilder;
import com.xe.currencypro.R;
import com.xe.shared.utils.DeviceIdentityUtils;
import com.xe.shared.utils.GeneralUtils;
import com.xe.shared.utils.enums.DeviceType;

import java.util.Locale;

public class AnalyticsFactory {
    /**
     * Defaults the device type to APP, the same type DeviceInfoReporter uses for its user agent.
     */
    public static Analytics buildAnalytics(Context context, SharedPreferences sharedPreferences, UserCountryStore userCountryStore, CurrencyListProvider currencyListProvider) {
        return buildAnalytics(context, sharedPreferences, userCountryStore, currencyListProvider, DeviceType.APP);
    }

    public static Analytics buildAnalytics(Context context, SharedPreferences sharedPreferences, UserCountryStore userCountryStore, CurrencyListProvider currencyListProvider, DeviceType deviceType) {
        Analytics analytics = new Analytics();
        analytics.setAppId(DeviceIdentityUtils.buildUserAgent(context, deviceType, "pro", "default"));
        analytics.setAppVersion(DeviceIdentityUtils.getAppVersionName(context));
        analytics.setAppName("Currency");
        analytics.setDeviceId(DeviceIdentityUtils.getDeviceId(context, sharedPreferences));
        analytics.setUserDeviceId(DeviceIdentityUtils.getUserDeviceId(context, sharedPreferences));
        // The enum name is lowercased, so APP becomes "app".
        analytics.setDeviceType(deviceType.name().toLowerCase());
        analytics.setLanguage(DeviceIdentityUtils.getLanguageCode());
        analytics.setOs(Build.VERSION.RELEASE);
        analytics.setModel(Build.MODEL);

        // The base amount is turned into a double through its string form; text that is not a
        // parsable number throws NumberFormatException and no Analytics is returned.
        analytics.setAmount(Double.parseDouble(currencyListProvider.getBaseAmount().toString()));
        analytics.setBaseCurrency(currencyListProvider.getBaseCode());
        analytics.setLocation(userCountryStore.getLocation());
        return analytics;
    }

    public static String buildDeviceDiagnostics(Context context) {
        // The text is a header and a blank line, then one "label: value" line per field; the
        // timestamp is raw epoch milliseconds, and the text ends with five newlines.
        String str = context.getString(R.string.help_diagnostic_information) + "\n\n";
        String str2 = str + context.getString(R.string.device_info_currency_version) + ": " + DeviceIdentityUtils.getAppVersionName(context) + "\n";
        String str3 = str2 + context.getString(R.string.device_info_device_type) + ": " + Build.MANUFACTURER + " " + Build.MODEL + "\n";
        String str4 = str3 + context.getString(R.string.device_info_device_os) + ": " + Build.VERSION.RELEASE + "\n";
        String str5 = str4 + context.getString(R.string.device_info_device_language) + ": " + DeviceIdentityUtils.getLanguageCode() + "\n";
        String str6 = str5 + context.getString(R.string.device_info_device_region_format) + ": " + Locale.getDefault().toString() + "\n";
        return str6 + context.getString(R.string.device_info_device_timestamp) + ": " + System.currentTimeMillis() + "\n\n\n\n\n";
    }

    public static void showErrorDialog(TmiException tmiException, Context context, View view, String message) {
        int errorCode;
        AlertDialog.Builder builder;
        // Without a network the connection snackbar is shown whatever the exception is, and no
        // dialog is built.
        if (!GeneralUtils.isNetworkConnected(context)) {
            UiUtils.showSnackbar(view, context.getString(R.string.cannot_connect_error), context.getString(R.string.dismiss));
            return;
        }
        if (tmiException != null) {
            errorCode = tmiException.getError().getCode();
        } else {
            errorCode = ErrorCode.UNEXPECTED_ERROR.getErrorCode();
        }
        // Only a rejected app version or an invalid device timestamp gets a dialog; every other
        // code shows the caller's message in a snackbar.
        if (errorCode == ErrorCode.UNAUTHORIZED_VERSION.getErrorCode()) {
            builder = new UnsupportedDialogBuilder(context);
        } else if (errorCode == ErrorCode.INVALID_DEVICE_TIMESTAMP.getErrorCode()) {
            builder = new InvalidDateDialogBuilder(context);
        } else {
            UiUtils.showSnackbar(view, message, context.getString(R.string.dismiss));
            return;
        }
        builder.show();
    }
}
