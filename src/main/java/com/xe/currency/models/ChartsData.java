/*
 * Pairs a from code and a to code with two LongSparseArray maps keyed by long, one holding chart
 * values and one holding timestamps.
 */
package com.xe.currency.models;

import androidx.collection.LongSparseArray;

public class ChartsData {
    private String fromCode;
    private String toCode;
    private LongSparseArray<Double> chartValues;
    private LongSparseArray<Long> timestamp;

    /**
     * Both maps are created here, so callers can add entries without a null check. The two codes
     * stay null until they are set.
     */
    public ChartsData() {
        chartValues = new LongSparseArray<>();
        timestamp = new LongSparseArray<>();
    }

    public LongSparseArray<Double> getChartValues() {
        return chartValues;
    }

    public String getFromCode() {
        return fromCode;
    }

    public LongSparseArray<Long> getTimestamp() {
        return timestamp;
    }

    public String getToCode() {
        return toCode;
    }

    public void setChartValues(LongSparseArray<Double> chartValues) {
        this.chartValues = chartValues;
    }

    public void setFromCode(String fromCode) {
        this.fromCode = fromCode;
    }

    public void setTimestamp(LongSparseArray<Long> timestamp) {
        this.timestamp = timestamp;
    }

    public void setToCode(String toCode) {
        this.toCode = toCode;
    }

}
