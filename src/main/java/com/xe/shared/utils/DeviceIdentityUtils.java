/*
 * Builds the identity a device presents to the backend and turns failed backend calls into a
 * single TmiException. createUser takes its device id from getUserDeviceId, which checks a cached
 * preference, then three other apps' content providers in turn, and otherwise creates a random
 * UUID. Any id it finds or creates is stored in this app's own provider and in preferences through
 * saveDeviceId. resolveResponseException parses an HTTP error body and hands off to
 * resolveException, which chooses between that body, the throwable and a generic fallback. The
 * remaining helpers supply the language code, version name and user-agent string that accompany
 * these requests.
 */
package com.xe.shared.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.google.gson.Gson;
import com.xe.android.commons.exception.ErrorCode;
import com.xe.android.commons.exception.HttpStatusCode;
import com.xe.android.commons.exception.TmiException;
import com.xe.android.commons.tmi.model.User;
import com.xe.shared.utils.constants.AppConstants;
import com.xe.shared.utils.enums.DeviceType;

import java.io.IOException;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

/**
 * This class is responsible for creating device-identifiable elements that are needed to communicate
 * with the backend (i.e. TMI).
 */
public class DeviceIdentityUtils {

    // Resolves the most meaningful exception (if any) that occurred when trying to complete one of
    // the TMI requests. If the response fails, our custom exception appears in the errorBody,
    // otherwise we resolve it from an unexpected exception in throwable.
    public static TmiException resolveException(TmiException tmiException, Throwable throwable) {
        // When no parsed error carries an error payload, only an SSL handshake failure is mapped
        // to a specific result (unauthorized, invalid device timestamp). Any other throwable, or
        // none, falls through to the generic internal-error result at the end.
        if (tmiException == null || tmiException.getError() == null) {
            if (throwable != null) {
                if (throwable instanceof SSLHandshakeException) {
                    return new TmiException(HttpStatusCode.UNAUTHORIZED, ErrorCode.INVALID_DEVICE_TIMESTAMP, null);
                }
            }
        } else {
            // With a parsed error in hand, an HttpException takes priority: its raw error body is
            // read again and deserialized into a new TmiException that replaces the one passed in.
            // Any other throwable, including null, returns the passed-in exception unchanged.
            if (throwable instanceof HttpException) {
                try {
                    final HttpException exception = (HttpException) throwable;
                    final String string = exception.response().errorBody().string();
                    return new Gson().fromJson(string, TmiException.class);
                } catch (IOException exp) {
                }
            } else {
                return tmiException;
            }
        }

        // Reached when nothing more specific applies, including when an IOException occurs while
        // reading the error body.
        return new TmiException(HttpStatusCode.INTERNAL_SERVER_ERROR, ErrorCode.UNEXPECTED_ERROR, null);
    }

    public static TmiException resolveResponseException(ResponseBody errorBody, Throwable throwable) {
        TmiException xeException = null;
        if (errorBody != null) {
            // A null body leaves xeException null, so resolveException then decides from the
            // throwable alone.
            xeException = new Gson().fromJson(errorBody.charStream(), TmiException.class);
        }
        return resolveException(xeException, throwable);
    }

    /**
     * Every field is filled afresh on each call. The device time is the current wall-clock
     * milliseconds, the device type is the enum name lowercased with the root locale (APP becomes
     * "app"), and the token comes from RequestIdGenerator given the same context, preferences, app
     * name, type and version.
     */
    public static User createUser(Context context, SharedPreferences sharedPrefs, DeviceType deviceType, String appName, String version) {
        User user = new User();

        user.setDeviceId(getUserDeviceId(context, sharedPrefs));
        user.setPlatform("Android");
        user.setTier(appName);
        user.setVersion(version);
        user.setVersionNumber(getAppVersionName(context));
        user.setDeviceType(deviceType.name().toLowerCase(Locale.ROOT));
        user.setDeviceTime(System.currentTimeMillis());
        user.setToken(RequestIdGenerator.generateRequestId(context,  sharedPrefs, appName, deviceType, version));
        return user;
    }

    public static User createAppUser(Context context, SharedPreferences sharedPrefs, String appName, String version) {
        return createUser(context, sharedPrefs, DeviceType.APP, appName, version);
    }

    /**
     * Returns the language of the default locale, with one exception for Chinese. A full tag
     * listed in AppConstants.chineseLanguageTags yields "zh-HK" and any other Chinese tag yields
     * "zh-CN". GeneralUtils.getLanguageCode applies the same rule.
     */
    public static String getLanguageCode() {
        String languageCode = Locale.getDefault().getLanguage();

        // Chinese needs further differentiation to support traditional vs simplified
        if (languageCode.equals("zh")) {
            if (Arrays.asList(AppConstants.chineseLanguageTags).contains(Locale.getDefault().toLanguageTag())) {
                languageCode = "zh-HK";
            } else {
                languageCode = "zh-CN";
            }
        }

        return languageCode;
    }

    /**
     * Returns the version name of calling package.
     *
     * @return a string representation of the version name of calling package, or "N/A" in case of a failure
     */
    public static String getAppVersionName(Context context) {
        String version = "N/A";
        try {
            final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }

        return version;
    }

    public static String buildUserAgent(Context context, DeviceType deviceType, String appName, String version) {
        // Joins five parts with underscores. For appName "demo", version "1", DeviceType.APP and
        // an installed version name of "2.3", the result is "Android_demo_1_app_2.3".
        return String.format("%s_%s_%s_%s_%s", "Android", appName, version, deviceType.name().toLowerCase(Locale.ROOT), getAppVersionName(context));
    }

    /**
     * The cached id is read from sharedPrefs, while a newly derived id is stored under the same
     * key in the context's default shared preferences.
     */
    public static String getDeviceId(Context context, SharedPreferences sharedPrefs) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        String deviceId = sharedPrefs.getString("key_device_id", "");
        if (deviceId.isEmpty()) {
            try {
                // ANDROID_ID is tried first. Any exception, or a null or empty result below, falls
                // back to a random UUID, so the value saved is never empty.
                deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
                deviceId = UUID.randomUUID().toString();
            }

            if (deviceId == null || deviceId.isEmpty()) {
                // Fall back to a random id when Secure.ANDROID_ID is unavailable
                deviceId = UUID.randomUUID().toString();
            }

            sharedPreferences.edit().putString("key_device_id", deviceId).apply();

            String message = "Got new device id " + deviceId;

        }
        return deviceId;
    }

    /**
     * Reads the id column of the cursor's first row, then copies it into this app's own provider
     * and the given preferences. An empty cursor makes the row read throw, which leaves "" so the
     * caller moves on to the next source. The cursor is not closed here; getUserDeviceId closes
     * it.
     */
    public static String readDeviceIdFromCursor(Cursor cursor, Context context, SharedPreferences sharedPrefs) {
        String userDeviceId = "";

        try {
            cursor.moveToFirst();
            userDeviceId = cursor.getString(cursor.getColumnIndex("id"));

            saveDeviceId(userDeviceId, context, sharedPrefs);

            String message = "Got User Device Id from other Acme Apps, writing to content provider and shared preferences " + cursor.getString(cursor.getColumnIndex("id"));
        } catch (IndexOutOfBoundsException e) {
            // The provider returned no rows
        }

        return userDeviceId;
    }

    /**
     * Looks up the current language code and falls back to the "en" entry when that key is absent
     * or maps to null. For {en: Hello, fr: Bonjour} under a German default locale it returns
     * "Hello"; a map without "en" then yields null.
     */
    public static String getLocalizedValue(Map<String, String> map) {
        return map.get(map.get(getLanguageCode()) != null ? getLanguageCode() : "en");
    }

    private static void saveDeviceId(String userDeviceId, Context context, SharedPreferences sharedPrefs) {
        ContentValues newValues = new ContentValues();
        newValues.put("id", userDeviceId);
        // The provider authority is built from this app's own package name, which follows the same
        // pattern as the three URIs that getUserDeviceId queries.
        Uri uri = Uri.parse("content://" + context.getApplicationContext().getPackageName() + ".provider.DeviceIdDataProvider/id");

        ContentResolver oContentRes = context.getContentResolver();
        oContentRes.insert(uri, newValues);

        // This is the preference key that getUserDeviceId checks first.
        sharedPrefs.edit().putString("key_user_device_id", userDeviceId).apply();
    }

    /**
     * Resolution order is the key_user_device_id value in sharedPrefs, then the first non-empty id
     * from three other apps' providers in a fixed order, and finally a new random UUID. All three
     * providers are queried on every call, even when a cached id exists. Ids found or created here
     * are saved through saveDeviceId into the default shared preferences.
     */
    public static String getUserDeviceId(Context context, SharedPreferences sharedPrefs) {
        String userDeviceId = sharedPrefs.getString("key_user_device_id", "");

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        // Getting cursor from content provider of other apps
        Cursor cursor1 = context.getContentResolver().query(Uri.parse("content://com.xe.travel.provider.DeviceIdDataProvider/id"), null, null, null, null);
        Cursor cursor2 = context.getContentResolver().query(Uri.parse("content://com.xe.currency.provider.DeviceIdDataProvider/id"), null, null, null, null);
        Cursor cursor3 = context.getContentResolver().query(Uri.parse("content://com.xe.currencypro.provider.DeviceIdDataProvider/id"), null, null, null, null);

        // Each later source is consulted only while the id is still empty, so the first provider
        // that returns a row wins.
        if(userDeviceId.isEmpty() && cursor1 != null) {
            userDeviceId = readDeviceIdFromCursor(cursor1, context, sharedPreferences);
        }

        if(userDeviceId.isEmpty() && cursor2 != null) {
            userDeviceId = readDeviceIdFromCursor(cursor2, context, sharedPreferences);
        }

        if(userDeviceId.isEmpty() && cursor3 != null) {
            userDeviceId = readDeviceIdFromCursor(cursor3, context, sharedPreferences);
        }

        // Closing happens after all reads because readDeviceIdFromCursor leaves its cursor open.
        if (cursor1 != null) {
            cursor1.close();
        }
        if (cursor2 != null) {
            cursor2.close();
        }
        if (cursor3 != null) {
            cursor3.close();
        }

        // No device Id from other apps, create own, save to app specific provider locations, and shared prefs
        if (userDeviceId.isEmpty()) {
            // Reached only when neither the cache nor any provider produced an id. The new UUID is
            // stored in this app's provider as well as in preferences.
            userDeviceId = UUID.randomUUID().toString(); //Create device ID
            saveDeviceId(userDeviceId, context, sharedPreferences);

            String message = "Created a new user device id " + userDeviceId + " saving to content provider and shared preferences";
        }

        String message = "User device id = " + userDeviceId;

        return userDeviceId;
    }
}
