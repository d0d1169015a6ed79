/*
 * Fixed lookup data for the currency converter: currency code groups, language tags, country codes
 * and a default chart period. The majorCurrencies list is mutable and shared, because
 * CurrencyHelper.loadActiveCurrencyCodes clears and refills it in place.
 */
package com.xe.currency.conversion;

import com.xe.currency.utils.enums.ChartPeriods;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CurrencyConstants {

    // Middle East Currency Support
    public static final ArrayList<String> middleEastCurrencies = new ArrayList<>(Arrays.asList("AED",
            "AFN", "IQD", "IRR", "KWD", "LBP", "OMR", "QAR", "SAR", "YER"));

    public static final String[] supportedLanguages = {"ar", "de", "es", "fr", "it", "ja", "pt",
            "sv", "zh-CN", "zh-TW"};

    /**
     * Callers that keep this reference see any later refill done by loadActiveCurrencyCodes.
     */
    public static final ArrayList<String> majorCurrencies = new ArrayList<>(Arrays.asList("USD",
            "EUR", "GBP", "CAD"));

    public static final byte[] byteTable = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0};

    public static final List<String> countryCodes = Arrays.asList("AU", "AT", "BE", "CA", "CH", "DK", "DE", "ES",
            "FI", "FR", "GG", "GB", "IE", "IM", "IT", "JE", "LU", "NL", "NC", "NO", "NZ", "PT", "US", "ZA");

    /**
     * Stored as an ordinal, so reordering the ChartPeriods constants changes which period this
     * selects.
     */
    public static final int defaultChartPeriod = ChartPeriods.THREE_MONTHS.ordinal();

}
