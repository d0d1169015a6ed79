package com.xe.android.commons.tmi.response;

import com.xe.android.commons.exception.TmiException;

import java.util.Map;

/**
 * Metadata assets by key, each a map of currency code to string value, and the asset versions.
 */
public class MetadataResponse {

    private Map<String, Map<String, String>> metadataAssets;
    private Map<String, String> versions;
    // transient keeps Gson (used on the bundled default metadata) away from the Throwable.
    private transient TmiException error;

    public Map<String, Map<String, String>> getMetadataAssets() {
        return metadataAssets;
    }

    public Map<String, String> getVersions() {
        return versions;
    }

    public TmiException getError() {
        return error;
    }

    public void setError(TmiException error) {
        this.error = error;
    }
}
