/*
 * Number formatter that parses to BigDecimal and shows exactly the number of fraction digits
 * stored in the user's decimals preference. formatNumber rounds with BigDecimal first and then
 * lets DecimalFormat render the result. The three-argument overload overrides the digit count for
 * one call and then reloads the preference.
 */
package com.xe.currency.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.xe.shared.utils.GeneralUtils;
import com.xe.currencypro.R;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class CurrencyFormat extends DecimalFormat {

    private static final long serialVersionUID = 1L;

    /**
     * This is used instead of creating a new DecimalFormat to help with
     * conversions between localized number strings and bigdecimals.
     */
    public CurrencyFormat(Context context, boolean setUseGrouping) {
        setParseBigDecimal(true);

        setGroupingUsed(setUseGrouping);
        updateDecimals(context);
    }

    public static char getDecimalSeparator(Context context) {
        // Each call builds a new formatter, which also reads preferences, just to get its monetary
        // separator.
        DecimalFormat localFormatter = new CurrencyFormat(context, true);
        char newDecimalChar = localFormatter.getDecimalFormatSymbols()
            .getMonetaryDecimalSeparator();

        // Swedish always uses a comma
        if (GeneralUtils.getLanguageCode().equalsIgnoreCase("sv")) {
            newDecimalChar = ',';
        }

        return newDecimalChar;
    }

    private void updateDecimals(Context context) {
        // Min and max are set to the same count, so shorter fractions are padded with zeros.
        int decimalsDisplayed = getNumberOfDecimalsDisplayed(context);
        setMaximumFractionDigits(decimalsDisplayed);
        setMinimumFractionDigits(decimalsDisplayed);
    }

    /**
     * The preference is stored as a string; a value that does not parse as an integer falls back
     * to the def_decimals integer resource.
     */
    public static int getNumberOfDecimalsDisplayed(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);

        int decimalsDisplayed;
        try {
            decimalsDisplayed = Integer.parseInt(sp.getString(
                        context.getString(R.string.pref_decimals_key),
                        context.getString(R.string.pref_decimals_def)));
        } catch (NumberFormatException nfe) {
            decimalsDisplayed = context.getResources().getInteger(R.integer.def_decimals);
        }
        return decimalsDisplayed;
    }

    public String formatNumber(BigDecimal number) {
        if (number == null) {
            return "";
        }

        // Rounds to the integer digits plus the displayed fraction digits. Example: 1234.5678 has
        // 4 integer digits, so with 2 fraction digits it rounds at precision 6 to 1234.57. Below 1
        // the number is rounded once, directly to the displayed fraction digits.
        int precisionLengthwithDecimal = getMaximumFractionDigits();

        // precision minus scale is the count of integer digits; for 0.0456 it is 3 − 4 = −1, so
        // with 2 digits the setScale branch gives 0.05.
        if (number.precision() - number.scale() > 0) {
            precisionLengthwithDecimal += (number.precision() - number.scale());
        }

        MathContext mc = new MathContext(precisionLengthwithDecimal);
        BigDecimal rounded = (number.precision() - number.scale() > 0)
                ? number.round(mc)
                : number.setScale(getMaximumFractionDigits(), RoundingMode.HALF_UP);
        String formattedString = format(rounded);

        // Remove any trailing decimal point
        if (formattedString.charAt(formattedString.length() - 1) == '.') {
            formattedString = formattedString.substring(0, formattedString.length() - 1);
        }

        return formattedString;
    }

    /**
     * The override has to come before formatNumber and the restore after it, or later calls on
     * this instance keep the overridden digit count.
     */
    public String formatNumber(Context context, BigDecimal number, int decimals) {
        setMaximumFractionDigits(decimals);
        setMinimumFractionDigits(decimals);
        String formattedString = formatNumber(number);

        updateDecimals(context);

        return formattedString;
    }
}
