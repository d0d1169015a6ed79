package com.xe.currency.data;

import android.content.Context;

import com.xe.currencypro.R;

import java.util.Calendar;

public class TimespanOptions {

    public static final int DAY_LENGTH = 1;
    public static final int WEEK_LENGTH = 7;
    public static final int YEAR_LENGTH = 365;

    /**
     * Indexed by ChartTimespans ordinal. A new constant needs its own entry here, or its name
     * stays null.
     */
    private String[] names;

    public enum ChartTimespans {
        DAY,
        WEEK,
        MONTH,
        THREE_MONTH,
        YEAR,
        FIVE_YEAR,
        TEN_YEAR;
    };

    public TimespanOptions(Context context) {
        names = new String[ChartTimespans.values().length];

        names[ChartTimespans.DAY.ordinal()] = context.getString(R.string.timespan_one_day);
        names[ChartTimespans.WEEK.ordinal()] = context.getString(R.string.timespan_one_week);
        names[ChartTimespans.MONTH.ordinal()] = context.getString(R.string.timespan_one_month);
        names[ChartTimespans.THREE_MONTH.ordinal()] = context.getString(
                R.string.timespan_three_months);
        names[ChartTimespans.YEAR.ordinal()] = context.getString(R.string.timespan_one_year);
        names[ChartTimespans.FIVE_YEAR.ordinal()] = context.getString(R.string.timespan_five_year);
        names[ChartTimespans.TEN_YEAR.ordinal()] = context.getString(R.string.timespan_ten_year);
    }

    /**
     * Counts back from now. DAY and WEEK move by whole days. MONTH and longer use calendar fields,
     * so one month back from March 31 lands on the last day of February.
     */
    public static Calendar getStartDateCal(ChartTimespans timespan) {
        Calendar startCal = Calendar.getInstance();

        switch (timespan) {
            case DAY:
                startCal.add(Calendar.DAY_OF_YEAR, -DAY_LENGTH);
                break;
            case WEEK:
                startCal.add(Calendar.DAY_OF_YEAR, -WEEK_LENGTH);
                break;
            case MONTH:
                startCal.add(Calendar.MONTH, -1);
                break;
            case THREE_MONTH:
                startCal.add(Calendar.MONTH, -3);
                break;
            case YEAR:
                startCal.add(Calendar.YEAR, -1);
                break;
            case FIVE_YEAR:
                startCal.add(Calendar.YEAR, -5);
                break;
            case TEN_YEAR:
                startCal.add(Calendar.YEAR, -10);
                break;
            // Unreachable for the current constants. A null timespan throws NullPointerException
            // at the switch.
            default:
                startCal.add(Calendar.MONTH, -1);
                break;
        }

        return startCal;
    }

    /**
     * Returns the internal array, so edits by callers change it.
     */
    public String[] getOptionsText() {
        return names;
    }
}
