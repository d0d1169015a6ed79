package com.google.android.vending.licensing;

/**
 * Stand-in for the Play licensing library's LicenseCheckerCallback (not served on Maven Central).
 */
public interface LicenseCheckerCallback {
    /** The copy is licensed. */
    void allow(int reason);

    /** The copy is not licensed (561 = refused by the licence server). */
    void dontAllow(int reason);

    /** The check could not be made. */
    void applicationError(int errorCode);
}
