/*
 * Decides whether the app may run and reports the result through LicenseCallback. While is_checked
 * is unset, it asks Google Play licensing and caches a positive or pirated result in
 * SharedPreferences under is_checked and is_pirated. Once is_checked is stored, later calls answer
 * from these flags without contacting Play.
 */
package com.xe.currency.services;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.ServerManagedPolicy;
import com.xe.currency.conversion.CurrencyConstants;
import com.xe.shared.utils.DeviceIdentityUtils;

public class LicenseChecker {
    private Context context;
    private SharedPreferences preferences;

    public LicenseChecker(Context context, SharedPreferences preferences) {
        this.context = context;
        this.preferences = preferences;
    }

    public void checkLicense(final LicenseCallback callback) {
        boolean isChecked = preferences.getBoolean("is_checked", false);

        // The variant string is lowercased and tested for "pro". With the literal as written the
        // test passes, so only the stored is_checked flag decides whether Play is contacted.
        if (!isChecked && "api21ProProd".toLowerCase().contains("pro")) {
            String deviceId = DeviceIdentityUtils.getDeviceId(context, preferences);

            com.google.android.vending.licensing.LicenseChecker checker = new com.google.android.vending.licensing.LicenseChecker(
                    context,
                    new ServerManagedPolicy(
                            context,
                            new AESObfuscator(
                                    CurrencyConstants.byteTable,
                                    context.getPackageName(),
                                    deviceId
                            )),
                    "BASE64_LICENSE_PUBLIC_KEY_PLACEHOLDER"
            );

            checker.checkAccess(new LicenseCheckerCallback() {
                @Override
                public void allow(int response) {
                    // The positive result is cached, so later calls skip the network and go
                    // straight to onLicensed.
                    preferences.edit()
                            .putBoolean("is_checked", true)
                            .putBoolean("is_pirated", false)
                            .apply();

                    callback.onLicensed();
                }

                @Override
                public void applicationError(int response) {
                    // Application errors leave the prefs untouched, so the next call checks again.
                    callback.onCheckFailed();
                }

                @Override
                public void dontAllow(int response) {
                    // Only response 561 is stored as pirated. Any other denial reports a failed
                    // check and leaves the flags unchanged, so it is checked again next time.
                    if (response == 561) {
                        preferences.edit()
                                .putBoolean("is_checked", true)
                                .putBoolean("is_pirated", true)
                                .apply();
                        callback.onPirated();
                    } else {
                        callback.onCheckFailed();
                    }
                }
            });
        } else {
            // With the current literal, this branch runs only when is_checked is true, which
            // licenses the app. The free test and is_pirated, which defaults to true, matter only
            // for a variant string without "pro".
            if ("api21ProProd".toLowerCase().contains("free")
                    || isChecked
                    || !preferences.getBoolean("is_pirated", true)) {
                callback.onLicensed();
            } else {
                callback.onPirated();
            }
        }
    }
}
