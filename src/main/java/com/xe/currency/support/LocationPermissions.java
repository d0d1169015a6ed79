package com.xe.currency.support;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

public class LocationPermissions {

	/**
	 * The permission result callback receives this code to match the request.
	 */
	private static final int LOCATION_PERMISSION_REQ_CODE = 0;

	public static void requestLocationPermission(final Activity activity) {
		androidx.core.app.a_2.a(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_REQ_CODE);
	}

	/**
	 * Only fine location counts; a coarse-only grant returns false.
	 */
	public static boolean hasLocationPermission(final Context context) {
		return androidx.core.content.a_2.a(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
	}

}
