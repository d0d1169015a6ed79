package com.xe.android.commons.tmi.model;

import java.util.List;

/**
 * One run of chart rates: the first point's time and the spacing between points, in milliseconds.
 */
public class ChartDataBatch {

    private List<Double> rates;
    private long startTime;
    private int interval;

    public List<Double> getRates() {
        return rates;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getInterval() {
        return interval;
    }
}
