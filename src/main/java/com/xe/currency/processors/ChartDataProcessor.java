/*
 * Builds chart requests for a currency pair and turns chart responses into plotting points.
 * buildChartRequest fills a ChartRequest with the pair, the period, an app user and analytics.
 * parseChartResponse flattens the response's rate batches into x-positioned rates and timestamps,
 * stored in one ChartsData that this instance keeps. toEntries converts a ChartsData into
 * MPAndroidChart Entry objects in a list that is also kept. Because both outputs are fields, a
 * later call overwrites what an earlier call returned.
 */
package com.xe.currency.processors;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.collection.LongSparseArray;

import com.github.mikephil.charting.data.Entry;
import com.xe.android.commons.tmi.model.ChartDataBatch;
import com.xe.android.commons.tmi.request.ChartRequest;
import com.xe.android.commons.tmi.response.ChartResponse;
import com.xe.currency.models.ChartsData;
import com.xe.currency.providers.CurrencyListProvider;
import com.xe.currency.support.AnalyticsFactory;
import com.xe.currency.utils.enums.ChartSpacingFactor;
import com.xe.shared.utils.DeviceIdentityUtils;

import java.util.ArrayList;

import app.settings.location.UserCountryStore;

public class ChartDataProcessor {

    private Context context;
    /**
     * Same instance returned by every parseChartResponse call; it is mutated in place, never
     * replaced.
     */
    private ChartsData chartsData;
    /**
     * Cleared and refilled by each toEntries call, so a list returned earlier changes with the
     * next call.
     */
    private ArrayList<Entry> entries;
    private SharedPreferences preferences;
    private UserCountryStore authStore;
    private CurrencyListProvider currencyListProvider;

    public ChartDataProcessor(Context context, SharedPreferences preferences, UserCountryStore authStore, CurrencyListProvider currencyListProvider) {
        this.context = context;
        this.chartsData = new ChartsData();
        this.preferences = preferences;
        this.authStore = authStore;
        this.currencyListProvider = currencyListProvider;
        this.entries = new ArrayList<>();
    }

    public ChartRequest buildChartRequest(String fromCurrency, String toCurrency, int period) {
        ChartRequest payload = new ChartRequest();
        payload.setFromCurrency(fromCurrency);
        payload.setToCurrency(toCurrency);
        payload.setPeriod(period);
        // The user identity is built with the same fixed "pro" and "default" arguments the other
        // request builders pass.
        payload.setUser(DeviceIdentityUtils.createAppUser(context, preferences, "pro", "default"));
        payload.setAnalytics(AnalyticsFactory.buildAnalytics(context, preferences, authStore, currencyListProvider));
        return payload;
    }

    /**
     * Returns the shared ChartsData; when the response is null or has no batches, its values are
     * cleared, so an earlier call's chart is not shown for it.
     */
    public ChartsData parseChartResponse(ChartResponse chartResponse) {
        if (chartResponse != null && chartResponse.getBatchList() != null && !chartResponse.getBatchList().isEmpty()) {
            LongSparseArray<Double> chartValues = new LongSparseArray<>();
            LongSparseArray<Long> timestamp = new LongSparseArray<>();

            // Reset to each batch's start time, then advanced by one interval per point to give
            // that point's timestamp.
            long prevTimestampMilli = 0;
            // x position keeps growing across all batches
            int xAxisPosition = 0;
            // An interval matching no case keeps the previous batch's factor. Before any match the
            // factor is 0, so points share one x position and each later put replaces the earlier
            // one in the sparse array.
            int spacingFactor = 0;
            for (ChartDataBatch chartDataBatch : chartResponse.getBatchList()) {
                // Batches with zero or one rate are skipped: rates[0] is the batch's opening rate,
                // and the points are the rates after it.
                if (chartDataBatch.getRates().size() > 1) {
                    prevTimestampMilli = chartDataBatch.getStartTime();

                    // The interval is in milliseconds; the cases are one minute, ten minutes,
                    // fifteen minutes, one hour and one day. For example, 600000 selects
                    // TEN_MINUTE.
                    switch (chartDataBatch.getInterval()) {
                        case 1000 * 60:
                            spacingFactor = ChartSpacingFactor.ONE_MINUTE.getFactor();
                            break;
                        case 1000 * 60 * 10:
                            spacingFactor = ChartSpacingFactor.TEN_MINUTE.getFactor();
                            break;
                        case 1000 * 60 * 15:
                            spacingFactor = ChartSpacingFactor.FIFTEEN_MINUTE.getFactor();
                            break;
                        case 1000 * 60 * 60:
                            spacingFactor = ChartSpacingFactor.ONE_HOUR.getFactor();
                            break;
                        case 1000 * 60 * 60 * 24:
                            spacingFactor = ChartSpacingFactor.ONE_DAY.getFactor();
                            break;
                    }
                    // Each point is the rate the server sent. Example: rates 1.10, 1.12, 1.09 give
                    // 1.12 and 1.09, at x positions 0+f and 0+2f for spacing factor f.
                    for (int i = 1; i < chartDataBatch.getRates().size(); i++) {
                        xAxisPosition += spacingFactor;
                        // LongSparseArray keeps its keys sorted, so toEntries reads the points in
                        // ascending x order.
                        chartValues.put(xAxisPosition, (double) chartDataBatch.getRates().get(i));
                        // Point i is stamped with the batch start plus (i-1) intervals. For
                        // example, start S with a 60000 ms interval gives S for the first point
                        // and S+60000 for the second.
                        timestamp.put(xAxisPosition, prevTimestampMilli);
                        prevTimestampMilli += chartDataBatch.getInterval();
                    }

                }
            }

            // Values and timestamps are replaced wholesale. If every batch had one rate or fewer,
            // the arrays are empty but not null.
            chartsData.setChartValues(chartValues);
            chartsData.setTimestamp(timestamp);
            chartsData.setFromCode(chartResponse.getFrom());
            chartsData.setToCode(chartResponse.getTo());
        } else {
            // Only the values are cleared; the timestamps and codes keep the previous response's
            // contents.
            chartsData.setChartValues(null);
        }
        return chartsData;
    }

    public ArrayList<Entry> toEntries(ChartsData chartsData) {
        entries.clear();
        // A null value array, left by an empty response, yields an empty list.
        if (chartsData.getChartValues() != null) {
            for (int entryIndex = 0; entryIndex < chartsData.getChartValues().size(); entryIndex++) {
                // x is the sparse-array key (the x position) as a float; y is the rate narrowed
                // from double to float.
                entries.add(new Entry(chartsData.getChartValues().keyAt(entryIndex), chartsData.getChartValues().valueAt(entryIndex).floatValue()));
            }
        }
        return entries;
    }
}
