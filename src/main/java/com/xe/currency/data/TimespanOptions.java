/*
 * Maps each ChartPeriods value to a localized label and to a start date counted back from now.
 * Labels live in an array indexed by ordinal, so getOptionsText lists them in enum declaration
 * order.
 */
package com.xe.currency.data;

import android.content.Context;

import com.xe.currency.utils.enums.ChartPeriods;
import com.xe.currencypro.R;

import java.util.Calendar;

public class TimespanOptions {

    public static final int DAY_LENGTH = 1;
    public static final int WEEK_LENGTH = 7;
    public static final int YEAR_LENGTH = 365;

    /**
     * Indexed by ChartPeriods ordinal. A new constant needs its own entry here, or its name
     * stays null.
     */
    private String[] names;

    public TimespanOptions(Context context) {
        names = new String[ChartPeriods.values().length];

        names[ChartPeriods.ONE_DAY.ordinal()] = context.getString(R.string.timespan_one_day);
        names[ChartPeriods.ONE_WEEK.ordinal()] = context.getString(R.string.timespan_one_week);
        names[ChartPeriods.ONE_MONTH.ordinal()] = context.getString(R.string.timespan_one_month);
        names[ChartPeriods.THREE_MONTHS.ordinal()] = context.getString(
                R.string.timespan_three_months);
        names[ChartPeriods.ONE_YEAR.ordinal()] = context.getString(R.string.timespan_one_year);
        names[ChartPeriods.FIVE_YEAR.ordinal()] = context.getString(R.string.timespan_five_year);
        names[ChartPeriods.TEN_YEAR.ordinal()] = context.getString(R.string.timespan_ten_year);
    }

    /**
     * Counts back from the current device time. Month and year steps use Calendar arithmetic, so
     * going back one month from the 31st into a 30-day month lands on the 30th.
     */
    public static Calendar getStartDateCal(ChartPeriods timespan) {
        Calendar startCal = Calendar.getInstance();

        switch (timespan) {
            case ONE_DAY:
                startCal.add(Calendar.DAY_OF_YEAR, -DAY_LENGTH);
                break;
            case ONE_WEEK:
                startCal.add(Calendar.DAY_OF_YEAR, -WEEK_LENGTH);
                break;
            case ONE_MONTH:
                startCal.add(Calendar.MONTH, -1);
                break;
            case THREE_MONTHS:
                startCal.add(Calendar.MONTH, -3);
                break;
            case ONE_YEAR:
                startCal.add(Calendar.YEAR, -1);
                break;
            case FIVE_YEAR:
                startCal.add(Calendar.YEAR, -5);
                break;
            case TEN_YEAR:
                startCal.add(Calendar.YEAR, -10);
                break;
            // Any period not listed above falls back to one month.
            default:
                startCal.add(Calendar.MONTH, -1);
                break;
        }

        return startCal;
    }

    /**
     * Returns the array itself, so a caller that edits it changes the labels this object hands
     * out.
     */
    public String[] getOptionsText() {
        return names;
    }
}
