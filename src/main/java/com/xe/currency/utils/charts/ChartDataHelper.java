/*
 * Turns stored rate history into styled MPAndroidChart line data, and maps chart periods to button
 * ids, start dates, axis spacing and year counts. loadChartEntries is the main path. It trims the
 * model's timestamp and value series to the chosen period using getPeriodStartCalendar and builds
 * entries into the model's second entry list. It then passes them to styleChartData, which stores
 * the resulting LineDataSet and LineData back on the same model. The two button mappings are
 * inverses of each other over the seven periods.
 */
package com.xe.currency.utils.charts;

import android.content.Context;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.xe.currency.models.MPChartLineData;
import com.xe.currency.utils.enums.ChartPeriods;
import com.xe.currency.utils.enums.ChartSpacingFactor;
import com.xe.currencypro.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

public class ChartDataHelper {

    /**
     * Returns -1 when the period matches no case; getPeriodForButtonId reverses this mapping.
     */
    public static int getPeriodButtonId(ChartPeriods chartPeriods) {
        switch (chartPeriods) {
            case ONE_DAY:
                return R.id.one_day_button;
            case ONE_WEEK:
                return R.id.one_week_button;
            case ONE_MONTH:
                return R.id.one_month_button;
            case THREE_MONTHS:
                return R.id.three_month_button;
            case ONE_YEAR:
                return R.id.one_year_button;
            case FIVE_YEAR:
                return R.id.five_year_button;
            case TEN_YEAR:
                return R.id.ten_year_button;
        }
        return -1;
    }


    /**
     * Wraps the entries in one filled line data set with no value labels or point circles,
     * highlighted by a vertical line only. It mutates and returns the passed model so callers can
     * chain.
     */
    public static MPChartLineData styleChartData(MPChartLineData mpChartLineData, ArrayList<Entry> entryList, Context context) {

        LineDataSet set = new LineDataSet(entryList, "LineChart");
        set.setLineWidth(context.getResources().getDimension(R.dimen.chart_line_width));

        set.setColor(context.getResources().getColor(R.color.colorPrimary));
        set.setDrawFilled(true);
        set.setFillColor(context.getResources().getColor(R.color.colorAccentLight));
        set.setDrawValues(false);
        set.setDrawCircles(false);
        set.setDrawHorizontalHighlightIndicator(false);
        set.setHighlightLineWidth(1f);
        set.setHighLightColor(context.getResources().getColor(R.color.colorPrimary));

        LineData lineData = new LineData(set);
        lineData.setDrawValues(false);

        mpChartLineData.setLineDataSet(set);
        mpChartLineData.setLineData(lineData);

        return mpChartLineData;
    }

    /**
     * Timestamps must be non-empty and in ascending order. An empty list makes the valueAt at index
     * size() - 1 throw. The period is counted back from the newest timestamp, not from now.
     */
    public static MPChartLineData loadChartEntries(ChartPeriods chartPeriods, boolean reverse, MPChartLineData chartLineData, Context context) {
        // Cleared first so that repeated calls for different periods don't append to entries left
        // from an earlier period.
        chartLineData.getChartsEntryListSecond().clear();

        Calendar startDate = getPeriodStartCalendar((long) chartLineData.getTimestamp().valueAt(chartLineData.getTimestamp().size() - 1), chartPeriods);

        long startTimeStamp = startDate.getTimeInMillis();

        // Walks from newest to oldest and stops at the first timestamp before the start, so only
        // the trailing run inside the period is kept; e.g. daily timestamps for days 1 to 10 with
        // ONE_WEEK start at day 3 and keep days 3 to 10 inclusive.
        for (int i = (chartLineData.getTimestamp().size() - 1); i >= 0; i--) {
            if ((long) chartLineData.getTimestamp().valueAt(i) >= startTimeStamp) {
                // X is the key at index i and Y is the stored value, or its reciprocal when
                // reverse is set, e.g. 1.25 becomes 0.8.
                Entry entry = new Entry((float) chartLineData.getTimestamp().keyAt(i), reverse ? (1 / ((Double) chartLineData.getChartValues().valueAt(i)).floatValue()) : ((Double) chartLineData.getChartValues().valueAt(i)).floatValue());
                chartLineData.getChartsEntryListSecond().add(entry);

            } else {
                break;
            }
        }

        // Entries were collected newest first; reversing restores ascending X order for the chart.
        Collections.reverse(chartLineData.getChartsEntryListSecond());

        styleChartData(chartLineData, chartLineData.getChartsEntryListSecond(), context);
        return chartLineData;
    }

    /**
     * Returns null for an id outside the seven period buttons, so callers must check the result
     * before using it.
     */
    public static ChartPeriods getPeriodForButtonId(int resId) {
        switch (resId) {
            case R.id.one_day_button:
                return ChartPeriods.ONE_DAY;
            case R.id.one_week_button:
                return ChartPeriods.ONE_WEEK;
            case R.id.one_month_button:
                return ChartPeriods.ONE_MONTH;
            case R.id.three_month_button:
                return ChartPeriods.THREE_MONTHS;
            case R.id.one_year_button:
                return ChartPeriods.ONE_YEAR;
            case R.id.five_year_button:
                return ChartPeriods.FIVE_YEAR;
            case R.id.ten_year_button:
                return ChartPeriods.TEN_YEAR;
        }
        return null;
    }

    /**
     * Steps back from the given timestamp in the default time zone with Calendar.add, which clamps
     * the day of month: one month before March 31 is the last day of February. ONE_DAY subtracts a
     * calendar day, so across a daylight-saving change it spans 23 or 25 hours.
     */
    private static Calendar getPeriodStartCalendar(long currentTimestamp, ChartPeriods chartPeriods) {
        Calendar startDate = Calendar.getInstance();
        startDate.setTimeInMillis(currentTimestamp);
        switch (chartPeriods) {
            case ONE_DAY:
                startDate.add(Calendar.DAY_OF_YEAR, -1);
                break;
            case ONE_WEEK:
                startDate.add(Calendar.WEEK_OF_YEAR, -1);
                break;
            case ONE_MONTH:
                startDate.add(Calendar.MONTH, -1);
                break;
            case THREE_MONTHS:
                startDate.add(Calendar.MONTH, -3);
                break;
            case ONE_YEAR:
                startDate.add(Calendar.YEAR, -1);
                break;
            case FIVE_YEAR:
                startDate.add(Calendar.YEAR, -5);
                break;
            case TEN_YEAR:
                startDate.add(Calendar.YEAR, -10);
                break;
        }
        return startDate;
    }

    /**
     * ONE_DAY and any unlisted period fall back to hourly spacing. The factor is truncated by
     * intValue, so any fractional part is dropped before the result is widened to float.
     */
    public static float getChartSpacing(ChartPeriods chartPeriods) {
        ChartSpacingFactor chartSpacingFactor;
        switch (chartPeriods) {
            case ONE_WEEK:
                chartSpacingFactor = ChartSpacingFactor.ONE_DAY;
                break;
            case ONE_MONTH:
                chartSpacingFactor = ChartSpacingFactor.ONE_DAY;
                break;
            case THREE_MONTHS:
                chartSpacingFactor = ChartSpacingFactor.ONE_WEEK;
                break;
            case ONE_YEAR:
                chartSpacingFactor = ChartSpacingFactor.ONE_MONTH;
                break;
            case FIVE_YEAR:
                chartSpacingFactor = ChartSpacingFactor.SIX_MONTH;
                break;
            case TEN_YEAR:
                chartSpacingFactor = ChartSpacingFactor.ONE_YEAR;
                break;
            default:
                chartSpacingFactor = ChartSpacingFactor.ONE_HOUR;
                break;
        }
        return chartSpacingFactor.getFactor().intValue();
    }


    /**
     * Every period of a year or less counts as 1 year; -1 is only reachable for a period outside
     * the switch.
     */
    public static int getPeriodYears(ChartPeriods chartPeriods) {
        switch (chartPeriods) {
            case ONE_DAY:
            case ONE_WEEK:
            case ONE_MONTH:
            case THREE_MONTHS:
            case ONE_YEAR:
                return 1;
            case FIVE_YEAR:
                return 5;
            case TEN_YEAR:
                return 10;
        }
        return -1;

    }

}
