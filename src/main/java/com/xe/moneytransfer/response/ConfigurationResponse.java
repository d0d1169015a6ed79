/*
 * Holds a configuration payload: a user pool id and a map from string keys to ClientIdObject
 * entries. Both fields stay null until set.
 */
package com.xe.moneytransfer.response;

import com.xe.moneytransfer.response.types.ClientIdObject;

import java.util.HashMap;

public class ConfigurationResponse {

    private HashMap<String, ClientIdObject> appClients;
    private String userPoolId;

    /**
     * Returns the stored map itself, so callers' changes affect this object.
     */
    public HashMap<String, ClientIdObject> getAppClients() {
        return appClients;
    }

    public String getUserPoolId() {
        return userPoolId;
    }

    public void setAppClients(HashMap<String, ClientIdObject> appClients) {
        this.appClients = appClients;
    }

    public void setUserPoolId(String userPoolId) {
        this.userPoolId = userPoolId;
    }
}
