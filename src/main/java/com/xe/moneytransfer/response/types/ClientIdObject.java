/*
 * Describes one app client: its client id, lists of callback and logout URLs, and a refresh-token
 * validity number. ConfigurationResponse keys these entries by string. Every field is null, or 0
 * for the int, until set.
 */
package com.xe.moneytransfer.response.types;

import java.util.List;

public class ClientIdObject {

    private List<String> callbackUrls;
    private String clientId;
    private List<String> logoutUrls;
    /**
     * No unit is fixed by this class; the value is 0 when never set.
     */
    private int refreshTokenValidity;

    /**
     * The stored list is returned and setters keep the caller's list as given, so no copy is made
     * either way.
     */
    public List<String> getCallbackUrls() {
        return callbackUrls;
    }

    public String getClientId() {
        return clientId;
    }

    public List<String> getLogoutUrls() {
        return logoutUrls;
    }

    public int getRefreshTokenValidity() {
        return refreshTokenValidity;
    }

    public void setCallbackUrls(List<String> callbackUrls) {
        this.callbackUrls = callbackUrls;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setLogoutUrls(List<String> logoutUrls) {
        this.logoutUrls = logoutUrls;
    }

    public void setRefreshTokenValidity(int refreshTokenValidity) {
        this.refreshTokenValidity = refreshTokenValidity;
    }
}
