package com.xe.shared.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.xe.shared.utils.enums.DeviceType;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.digest.DigestUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Provides methods for generating an encoded Request ID which contains information about the device and app
 * sending the request.
 */

public class RequestIdGenerator {

    /**
     * Locale.US keeps the date digits ASCII whatever the device locale. Day precision means the ID
     * changes once a day, in the default time zone.
     */
    private static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    /**
     * Generates a request id from the following sequence:<br>
     * - Platform <br>
     * - Product Code <br>
     * - App Name <br>
     * - Device Type <br>
     * - App Version <br>
     * - Device Id <br>
     * - Current Date
     *
     * @param context
     * @param preferences
     * @param product
     * @param deviceType
     * @param appName
     * @return the encoded request id
     */
    public static String generateRequestId(final Context context, final SharedPreferences preferences,
        final String product, final DeviceType deviceType, final String appName) {

        final String platform = "Android";
        // Fields are joined by "_" in the form
        // ACME_Android_<product>_<appName>_<devicetype>_<version>_<deviceId>_yyyy-MM-dd. The
        // device type is the lowercased enum name. A field containing "_" makes the boundaries
        // ambiguous.
        final String odataString = "ACME_".concat(platform).concat("_").concat(product).concat("_").concat(appName).concat("_")
            .concat(deviceType.name().toLowerCase(Locale.ROOT)).concat("_").concat(DeviceIdentityUtils.getAppVersionName(context)).concat("_")
            .concat(DeviceIdentityUtils.getUserDeviceId(context, preferences)).concat("_").concat(formatDate(new Date()));

        // The caller receives the encoded form of odataString, not the readable text.
        return new String(Base64.encodeBase64(DigestUtils.sha256(odataString)));
    }

    private static String formatDate(final Date date) {
        synchronized (DATE_FORMAT) {
            return DATE_FORMAT.format(date);
        }
    }
}
