/*
 * Requests and checks the fine location permission.
 */
package com.xe.currency.support;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class LocationPermissions {

	/**
	 * The grant result comes back to the activity's onRequestPermissionsResult with this code.
	 */
	private static final int LOCATION_PERMISSION_REQ_CODE = 0;

	public static void requestLocationPermission(final Activity activity) {
		ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_REQ_CODE);
	}

	public static boolean hasLocationPermission(final Context context) {
		// Checks only fine location; a grant of coarse location alone reads as false.
		return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
	}

}
