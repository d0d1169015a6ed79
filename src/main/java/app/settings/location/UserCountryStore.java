/*
 * Keeps the user's country code in memory and saves it under user_country_code, reloading it in
 * the constructor. The Location is held only in memory, so a new instance can return a saved code
 * while getLocation returns null until setLocation runs.
 */
package app.settings.location;

import android.content.SharedPreferences;

import com.xe.android.commons.tmi.model.Location;

public class UserCountryStore {

    private String countryCode;
    private Location location;
    private SharedPreferences prefs;

    public UserCountryStore(SharedPreferences prefs) {
        this.prefs = prefs;
        this.countryCode = this.prefs.getString("user_country_code", null);
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setLocation(Location location) {
        this.location = location;
        // location must be non-null, because getCountry is called on it here and again on the next
        // line.
        this.countryCode = this.location.getCountry();
        prefs.edit().putString("user_country_code", this.location.getCountry()).apply();
    }

    public Location getLocation() {
        return location;
    }
}
