/*
 * Holds the result of a historic rate call, with a setter for every field, so it can be built by
 * hand as well as by deserialization.
 */
package com.xe.android.commons.tmi.response;

import com.xe.android.commons.exception.TmiException;

/**
 * The rate of one currency pair (units of "to" per one "from") at the timestamp the server used.
 */
public class HistoricRateResponse {

    private String from;
    private String to;
    /**
     * A boxed Long and a boxed Double, so a field absent from the reply stays null instead of
     * reading as 0.
     */
    private Long timestamp;
    private Double historicRate;
    /**
     * Marked transient, so it stays out of serialization; it is set separately to carry a failure.
     */
    private transient TmiException error;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public Double getHistoricRate() {
        return historicRate;
    }

    public void setHistoricRate(Double historicRate) {
        this.historicRate = historicRate;
    }

    public TmiException getError() {
        return error;
    }

    public void setError(TmiException error) {
        this.error = error;
    }
}
