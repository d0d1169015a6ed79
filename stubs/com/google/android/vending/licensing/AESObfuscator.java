package com.google.android.vending.licensing;

/**
 * Stand-in for the Play licensing library's AESObfuscator (not served on Maven Central): keeps the
 * salt, package name and device id the app's LicenseChecker gives it.
 */
public class AESObfuscator {
    final byte[] salt;
    final String packageName;
    final String deviceId;

    public AESObfuscator(byte[] salt, String packageName, String deviceId) {
        this.salt = salt;
        this.packageName = packageName;
        this.deviceId = deviceId;
    }
}
