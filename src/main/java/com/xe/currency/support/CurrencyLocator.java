/*
 * Reverse-geocodes a location to one address, takes its ISO country code, and returns the currency
 * of the first available locale for that country, e.g. "JP" → a ja_JP locale → "JPY".
 */
package com.xe.currency.support;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.xe.android.commons.tmi.model.Location;

import java.util.Currency;
import java.util.List;
import java.util.Locale;

public class CurrencyLocator {
    /**
     * Returns null for a null location, no address, no country code, no matching locale, or any
     * exception, which is only printed.
     */
    public static String getCurrencyForLocation(Context context, Location location) {
        Geocoder geocoder = new Geocoder(context);
        if (location != null) {
            try {
                List<Address> addresses = geocoder.getFromLocation(location.getLatitude().doubleValue(), location.getLongitude().doubleValue(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    String countryCode = addresses.get(0).getCountryCode();
                    if (countryCode != null) {
                        // Locales are scanned in platform order, and the first one with that
                        // country decides.
                        for (Locale locale : Locale.getAvailableLocales()) {
                            if (locale.getCountry().equals(countryCode)) {
                                return Currency.getInstance(locale).getCurrencyCode();
                            }
                        }
                    }
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
