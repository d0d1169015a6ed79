/*
 * Three fields with plain getters and setters; nothing checks coordinate ranges or that both
 * coordinates are set together.
 */
package com.xe.android.commons.tmi.model;

import java.math.BigDecimal;

/**
 * The device position and its country code, as sent in the analytics block.
 */
public class Location {

    /**
     * BigDecimal keeps the coordinates exactly as given, with no rounding through double;
     * coordinates that are never set stay null.
     */
    private BigDecimal latitude;
    private BigDecimal longitude;
    private String country;

    public BigDecimal getLatitude() {
        return latitude;
    }

    public void setLatitude(BigDecimal latitude) {
        this.latitude = latitude;
    }

    public BigDecimal getLongitude() {
        return longitude;
    }

    public void setLongitude(BigDecimal longitude) {
        this.longitude = longitude;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
