package com.xe.android.commons.tmi.response;

import com.xe.android.commons.exception.TmiException;

import java.util.Map;

/**
 * Rates by currency code, the server's rate timestamp and the current metadata versions by key.
 */
public class RateResponse {

    private Map<String, Double> rates;
    private long timestamp;
    private Map<String, String> versions;
    // transient keeps Gson (used on the bundled default rates) away from the Throwable.
    private transient TmiException error;

    public Map<String, Double> getRates() {
        return rates;
    }

    public long getTimestamp() {
        return timestamp;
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
