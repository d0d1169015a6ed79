/*
 * Converts a device Location into the rate service's Location model. Latitude and longitude become
 * BigDecimal, and the country code comes from reverse-geocoding the first matching address. The
 * country is left null when the context or location is null, when the network is not connected,
 * when no address is found, or when the lookup throws.
 */
package com.xe.currency.processors;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import com.xe.shared.utils.GeneralUtils;

import java.math.BigDecimal;
import java.util.List;

public class LocationProcessor {

    private static String getCountryCode2(Context context, Location location) {
        if (location == null || context == null || !GeneralUtils.isNetworkConnected(context)) {
            return null;
        }
        Geocoder geocoder = new Geocoder(context);
        List<Address> addressList = null;
        try {
            // Synchronous lookup limited to one result; the calling thread waits for it.
            addressList = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addressList != null && !addressList.isEmpty()) {
                return addressList.get(0).getCountryCode();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static com.xe.android.commons.tmi.model.Location buildLocation(Context context, android.location.Location deviceLocation) {
        com.xe.android.commons.tmi.model.Location tmiLocation = new com.xe.android.commons.tmi.model.Location();
        // Needs a non-null deviceLocation, because it is read here before the null check in
        // getCountryCode2 runs.
        tmiLocation.setLatitude(BigDecimal.valueOf(deviceLocation.getLatitude()));
        tmiLocation.setLongitude(BigDecimal.valueOf(deviceLocation.getLongitude()));
        tmiLocation.setCountry(getCountryCode2(context, deviceLocation));
        return tmiLocation;
    }

}
