/*
 * Read-only result of a chart call. The pair and its batches have no setters, so only
 * deserialization fills them, while error is set afterwards through its setter.
 */
package com.xe.android.commons.tmi.response;

import com.xe.android.commons.exception.TmiException;
import com.xe.android.commons.tmi.model.ChartDataBatch;

import java.util.List;

/**
 * The chart of one currency pair as a list of rate batches.
 */
public class ChartResponse {

    private String from;
    private String to;
    private List<ChartDataBatch> batchList;
    /**
     * Marked transient, so serializers that skip transient fields, as Gson does, neither read nor
     * write it.
     */
    private transient TmiException error;

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public List<ChartDataBatch> getBatchList() {
        return batchList;
    }

    public TmiException getError() {
        return error;
    }

    public void setError(TmiException error) {
        this.error = error;
    }
}
