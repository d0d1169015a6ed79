/*
 * Holds the analytics block of a request: app and device identity, language, OS and model, an
 * amount with its base currency, and a nested Location. Every field starts as null, or 0.0 for
 * amount, until its setter runs, and each getter returns exactly what was set, with no checks or
 * copying. TMIBaseRequestBody carries one instance beside the User block, so every request type
 * that extends it sends this same shape.
 */
package com.xe.android.commons.tmi.model;

/**
 * The analytics block sent with TMI requests.
 */
public class Analytics {

    private String appId;
    private String appVersion;
    private String appName;
    private String deviceId;
    /**
     * Kept apart from deviceId; nothing here links the two or checks that they agree.
     */
    private String userDeviceId;
    private String deviceType;
    private String language;
    private String os;
    private String model;
    /**
     * A primitive double, so an amount that was never set reads as 0.0 rather than null and cannot
     * be told apart from a real zero.
     */
    private double amount;
    private String baseCurrency;
    /**
     * Held by reference: setLocation stores the given object itself, so later changes to that
     * Location also show up in this block.
     */
    private Location location;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getUserDeviceId() {
        return userDeviceId;
    }

    public void setUserDeviceId(String userDeviceId) {
        this.userDeviceId = userDeviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getBaseCurrency() {
        return baseCurrency;
    }

    public void setBaseCurrency(String baseCurrency) {
        this.baseCurrency = baseCurrency;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }
}
