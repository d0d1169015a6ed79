/*
 * Returns a per-install random UUID that is stored only in encrypted form under secure_device_id,
 * using one fixed KeystoreCrypto alias. A new UUID replaces the stored value whenever isKeyValid
 * fails for that alias or no value is stored yet.
 */
package app.security.keystore;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class DeviceIdProvider {

    public static String getSecureDeviceId(Context mContext, SharedPreferences sharedPreferences) {
        if (!KeystoreCrypto.INSTANCE.isKeyValid(mContext, sharedPreferences, "secured_device_id_alias")
                || !sharedPreferences.contains("secure_device_id")) {
            String deviceId = UUID.randomUUID().toString();
            sharedPreferences.edit().putString("secure_device_id",
                    KeystoreCrypto.INSTANCE.encrypt(mContext, "secured_device_id_alias",
                            sharedPreferences, deviceId)).apply();
        }
        return KeystoreCrypto.INSTANCE.decrypt(mContext, "secured_device_id_alias",
                sharedPreferences, sharedPreferences.getString("secure_device_id", ""));
    }
}
