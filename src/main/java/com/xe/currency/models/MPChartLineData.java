/*
 * Holds the pieces of one MPAndroidChart line chart: a context, a map of values and a map of
 * timestamps keyed by long, two lists of chart entries, and whatever LineDataSet and LineData a
 * caller sets. It builds nothing itself; callers fill the parts and read them back through the
 * getters.
 */
package com.xe.currency.models;

import android.content.Context;

import androidx.collection.LongSparseArray;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;

public class MPChartLineData {
    private LongSparseArray<Double> chartValues;
    private LongSparseArray<Long> timestamp;
    private Context context;
    private ArrayList<Entry> chartsEntryList;
    private ArrayList<Entry> chartsEntryListSecond;

    /**
     * Both stay null until their setters run, so getLineDataSet and getLineData can return null on
     * a fresh object.
     */
    private LineDataSet lineDataSet;
    private LineData lineData;

    /**
     * The maps and lists start empty, so callers can add to them straight away.
     */
    public MPChartLineData(Context context) {
        this.context = context;
        chartValues = new LongSparseArray<>();
        timestamp = new LongSparseArray<>();
        chartsEntryList = new ArrayList<>();
        chartsEntryListSecond = new ArrayList<>();
    }

    public LongSparseArray<Double> getChartValues() {
        return chartValues;
    }

    public ArrayList<Entry> getChartsEntryList() {
        return chartsEntryList;
    }

    public ArrayList<Entry> getChartsEntryListSecond() {
        return chartsEntryListSecond;
    }

    public Context getContext() {
        return context;
    }

    public LineData getLineData() {
        return lineData;
    }

    public LineDataSet getLineDataSet() {
        return lineDataSet;
    }

    public LongSparseArray<Long> getTimestamp() {
        return timestamp;
    }

    public void setChartValues(LongSparseArray<Double> chartValues) {
        this.chartValues = chartValues;
    }

    /**
     * Replaces the stored list, so a list taken earlier from the getter is no longer the one held
     * here.
     */
    public void setChartsEntryList(ArrayList<Entry> entryArrayList) {
        chartsEntryList = entryArrayList;
    }

    public void setChartsEntryListSecond(ArrayList<Entry> chartsEntryListSecond) {
        this.chartsEntryListSecond = chartsEntryListSecond;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setLineData(LineData lineData) {
        this.lineData = lineData;
    }

    public void setLineDataSet(LineDataSet lineDataSet) {
        this.lineDataSet = lineDataSet;
    }

    public void setTimestamp(LongSparseArray<Long> timestamp) {
        this.timestamp = timestamp;
    }

}
