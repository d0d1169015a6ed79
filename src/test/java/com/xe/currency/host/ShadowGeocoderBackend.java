package com.xe.currency.host;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.Collections;
import java.util.List;

/**
 * The host's part: the device's geocoding backend, which Robolectric lacks (its own Geocoder shadow
 * answers only on the Geocoder instance a test holds, while the app makes a new one per lookup).
 * Every Geocoder answers the address a test sets with {@link #answer(Address)}, or none.
 */
@Implements(Geocoder.class)
public class ShadowGeocoderBackend {

    private static Address address;

    public static void answer(Address place) {
        address = place;
    }

    @Resetter
    public static void reset() {
        address = null;
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        return address == null ? Collections.emptyList() : Collections.singletonList(address);
    }
}
