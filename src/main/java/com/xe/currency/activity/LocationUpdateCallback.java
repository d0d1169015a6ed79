package com.xe.currency.activity;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.xe.currency.processors.LocationProcessor;

/**
 * Takes the first fix of the low-power updates MainActivity requests when Play services has no
 * last location: stores it, refreshes the ad state and stops the updates.
 */
class LocationUpdateCallback extends LocationCallback {
    private final MainActivity activity;
    private final FusedLocationProviderClient locationClient;

    LocationUpdateCallback(MainActivity activity, FusedLocationProviderClient locationClient) {
        this.activity = activity;
        this.locationClient = locationClient;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        // A result without a location leaves the updates running until a fix arrives.
        if (locationResult.getLastLocation() != null) {
            activity.userCountryStore.setLocation(LocationProcessor.buildLocation(activity, locationResult.getLastLocation()));
            activity.refreshAdState();
            locationClient.removeLocationUpdates(this);
        }
    }
}
