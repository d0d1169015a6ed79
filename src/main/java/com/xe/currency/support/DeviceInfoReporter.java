/*
 * Serialises device and app identity plus the session token into JSON and stores it as the
 * "device" cookie, replacing any previous one.
 */
package com.xe.currency.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.xe.shared.utils.DeviceIdentityUtils;
import com.xe.shared.utils.enums.DeviceType;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoReporter {
    public static void reportDeviceInfo(Context context, CookieSession cookieSession, SharedPreferences sharedPreferences) {
        JSONObject deviceJson = new JSONObject();
        try {
            deviceJson.put("aid", DeviceIdentityUtils.buildUserAgent(context, DeviceType.APP, "pro", "default"));
            deviceJson.put("vendorid", DeviceIdentityUtils.getDeviceId(context, sharedPreferences));
            // Android's JSONObject drops a key whose value is put as null, so without a token the
            // field is absent.
            deviceJson.put("token", cookieSession.getToken());
            deviceJson.put("type", Build.MODEL);
            deviceJson.put("os", Build.VERSION.RELEASE);
            deviceJson.put("platform", "android");
            deviceJson.put("apptype", "PRO");
            deviceJson.put("appversion", DeviceIdentityUtils.getAppVersionName(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // After a JSONException the cookie still holds the keys put before the failure.
        cookieSession.replaceCookie("device", deviceJson.toString());
    }
}
