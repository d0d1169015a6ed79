/*
 * Holds the identity fields that a request body sends. Each setter stores its value unchecked, and
 * each getter returns it as stored.
 */
package com.xe.android.commons.tmi.model;

/**
 * The device and app identity sent with every TMI request.
 */
public class User {

    private String deviceId;
    private String platform;
    private String tier;
    /**
     * version and versionNumber are two separate strings, and nothing here keeps them in step.
     */
    private String version;
    private String versionNumber;
    private String deviceType;
    /**
     * A primitive long, so it reads 0 until set; its unit is whatever the caller passes, because
     * nothing here converts it.
     */
    private long deviceTime;
    /**
     * Stored and returned as plain text, with no checks.
     */
    private String token;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getTier() {
        return tier;
    }

    public void setTier(String tier) {
        this.tier = tier;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersionNumber() {
        return versionNumber;
    }

    public void setVersionNumber(String versionNumber) {
        this.versionNumber = versionNumber;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public long getDeviceTime() {
        return deviceTime;
    }

    public void setDeviceTime(long deviceTime) {
        this.deviceTime = deviceTime;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
