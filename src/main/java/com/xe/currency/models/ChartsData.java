package com.xe.currency.models;

import b.e.d_2;

/**
 * The constructor creates both collections, so the getters return non-null unless a setter is
 * given null.
 */
public class ChartsData {
    private String fromCode;
    private String toCode;
    private d_2<Double> chartValues;
    private d_2<Long> timestamp;

    public ChartsData() {
        chartValues = new d_2<>();
        timestamp = new d_2<>();
    }

    public d_2<Double> getChartValues() {
        return chartValues;
    }

    public String getFromCode() {
        return fromCode;
    }

    public d_2<Long> getTimestamp() {
        return timestamp;
    }

    public String getToCode() {
        return toCode;
    }

    /**
     * Stores the given reference, replacing the collection the constructor created.
     */
    public void setChartValues(d_2<Double> chartValues) {
        this.chartValues = chartValues;
    }

    public void setFromCode(String fromCode) {
        this.fromCode = fromCode;
    }

    public void setTimestamp(d_2<Long> timestamp) {
        this.timestamp = timestamp;
    }

    public void setToCode(String toCode) {
        this.toCode = toCode;
    }

}
