/*
 * When the Firebase instance-id token refreshes, gathers the new token with the app id, device id,
 * model, OS release, edition and app version into a JSON object. That object's text is then stored
 * under the "device" key of the app's cookie manager.
 */
package com.xe.currency.fcm;

import android.os.Build;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.xe.currency.util.BuildVersionResources;
import com.xe.currency.util.Settings;
import com.xe.currency.util.Utilities;
import com.xe.currency.util.XECookieManager;
import com.xe.shared.utils.DeviceIdentityUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MyInstanceIDListenerService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        // Get updated InstanceId token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        // Only the event is logged, not the token value.
        Log.d("MyInstanceIDLS", "Refreshed token");

        sendRegistrationToServer(refreshedToken);
    }

    private void sendRegistrationToServer(String token) {
        String apptype;
        // A paid install still in trial counts as FREE; only a paid, non-trial install reports
        // PRO.
        if (Settings.isPaidVersion(this) && !Settings.getTrial(this)) {
            apptype = "PRO";
        } else {
            apptype = "FREE";
        }

        JSONObject jsonCookie = new JSONObject();
        try {
            jsonCookie.put("aid", BuildVersionResources.getInstance(this).getAppID());
            jsonCookie.put("vendorid", Utilities.getDeviceId(this));
            jsonCookie.put("token", token);
            jsonCookie.put("type", Build.MODEL);
            jsonCookie.put("os", Build.VERSION.RELEASE);
            jsonCookie.put("platform", "android");
            jsonCookie.put("apptype", apptype);
            jsonCookie.put("appversion", DeviceIdentityUtils.getAppVersionName(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        XECookieManager xeCookieManager = XECookieManager.getInstance(this);
        xeCookieManager.putToCookieHash("device", jsonCookie.toString());
    }

}
