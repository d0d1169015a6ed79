/*
 * Carries the values shared by authenticated requests: a bearer authorization string, the device
 * id, the device model, a random per-instance request id and an app version. Subclasses call the
 * three-argument constructor and add their own fields. The no-argument constructor leaves every
 * field null until its setter runs.
 */
package com.xe.moneytransfer.request;

import android.os.Build;

import java.util.UUID;

public class AuthorizedRequest {

    private String authorization;
    private String deviceId;
    private String deviceType;
    private String requestId;
    private String versionId;

    public AuthorizedRequest() {
    }

    public AuthorizedRequest(String access_token, String deviceId, String versionId) {
        // Example: token "abc" gives "Bearer abc"; a null token gives "Bearer null".
        this.authorization = String.format("Bearer %s", access_token);
        this.deviceId = deviceId;
        // Build.MODEL is the device's model name as reported by Android.
        this.deviceType = Build.MODEL;
        this.versionId = versionId;
        // Each instance gets a fresh random UUID, so reusing one object for several sends reuses
        // its id.
        this.requestId = UUID.randomUUID().toString();
    }

    public String getAuthorization() {
        return authorization;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getVersionId() {
        return versionId;
    }

    /**
     * Takes the whole value as stored; no "Bearer " prefix is added here.
     */
    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }
}
