package com.xe.currency.services;

/**
 * Every path in LicenseChecker.checkLicense calls exactly one of these methods.
 */
public interface LicenseCallback {
    /**
     * Called when the application may be used.
     */
    void onLicensed();

    /**
     * Called when a license check has explicitly failed with a pirated package detected.
     */
    void onPirated();

    /**
     * Called when the license check could not be completed.
     */
    void onCheckFailed();
}
