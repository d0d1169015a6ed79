/*
 * Static helpers that work on the currency list held by the providers and on the active-list file
 * in local storage. They find a currency's position, build a CurrencyListInfo from the metadata
 * provider's maps, and format rate text by dividing one rate by the other. They also read the
 * saved base amount and the saved currency codes from the same stored file.
 */
package com.xe.currency.conversion;

import android.content.Context;
import android.content.SharedPreferences;

import com.xe.android.commons.tmi.model.CurrencyListInfo;
import com.xe.android.commons.tmi.model.CurrencyMetadata;
import com.xe.currency.providers.CurrencyListProvider;
import com.xe.currency.providers.MetadataProvider;
import com.xe.currency.tmi4.data.CurrencyDataSerializable;
import com.xe.shared.utils.GeneralUtils;
import com.xe.shared.utils.LocalStorageUtils;
import com.xe.shared.utils.enums.ConverterDetailOptions;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CurrencyHelper {
    /**
     * Linear scan in list order that returns the first matching position, or -1 when no entry
     * matches. Entries without metadata are skipped instead of throwing.
     */
    public static int indexOfCurrency(CurrencyListProvider currencyListProvider, String currencyCode) {
        List<CurrencyListInfo> currencyList = currencyListProvider.getCurrencyListInfoList();
        for (int i = 0; i < currencyList.size(); i++) {
            CurrencyListInfo info = currencyList.get(i);
            CurrencyMetadata metadata = info.getCurrencyMetadata();
            if (metadata != null && metadata.getCurrencyCode().equals(currencyCode)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Each field is looked up by code in its own provider map, so a code missing from one map
     * leaves only that field null.
     */
    public static CurrencyListInfo createCurrencyListInfo(final String currencyCode, MetadataProvider metadataProvider) {
        CurrencyListInfo cli = new CurrencyListInfo();
        cli.setCurrencyMetadata(metadataProvider.getCurrencyMetadataMap().get(currencyCode));

        cli.setEncodedFlag(metadataProvider.getEncodedFlags().get(currencyCode));

        cli.setEncodedSymbol(metadataProvider.getEncodedSymbols().get(currencyCode));
        return cli;
    }
    
    /**
     * Each ratio is computed at scale 16 with the shared rounding mode and then formatted. A zero
     * divisor rate throws ArithmeticException, and a null type throws before any case is chosen.
     */
    public static String formatConversionDetails(ConverterDetailOptions type,
                                                 CurrencyListInfo baseCrncy,
                                                 CurrencyListInfo secondCrncy,
                                                 BigDecimal baseAmount,
                                                 String unitConversionPattern,
                                                 String unitInversePattern,
                                                 DecimalFormat decimalFormat) {
        BigDecimal baseCurrencyRate = baseCrncy.getRate();
        BigDecimal secondCurrencyRate = secondCrncy.getRate();
        String text;
        switch (type) {
            case CONVERSION_DETAILS_UNIT_CONVERSION:
                // Arguments are base code, second/base and second code. With a base rate of 1.25
                // and a second rate of 1.5, the value is 1.2.
                text = String.format(unitConversionPattern,
                        baseCrncy.getCurrencyMetadata().getCurrencyCode(), decimalFormat.format(
                                secondCurrencyRate.divide(baseCurrencyRate, 16, GeneralUtils.getRoundingMode())),
                        secondCrncy.getCurrencyMetadata().getCurrencyCode());
                break;
            case CONVERSION_DETAILS_UNIT_INVERSE:
                // Uses the unit conversion pattern with the currencies swapped. With the same
                // rates, this gives second code, 1.25/1.5 ≈ 0.8333 and base code.
                text = String.format(unitConversionPattern,
                        secondCrncy.getCurrencyMetadata().getCurrencyCode(), decimalFormat.format(
                                baseCurrencyRate.divide(secondCurrencyRate, 16, GeneralUtils.getRoundingMode())),
                        baseCrncy.getCurrencyMetadata().getCurrencyCode());
                break;
            case CONVERSION_DETAILS_INVERSE_CONVERSION:
                // Arguments are the amount, the second code, amount × base/second and the base
                // code. An amount of 10 with rates 1.25 and 1.5 gives about 8.33.
                text = String.format(unitInversePattern, decimalFormat.format(baseAmount),
                        secondCrncy.getCurrencyMetadata().getCurrencyCode(),
                        decimalFormat.format(baseAmount.multiply(
                                baseCurrencyRate.divide(secondCurrencyRate, 16, GeneralUtils.getRoundingMode()))),
                        baseCrncy.getCurrencyMetadata().getCurrencyCode());
                break;
            default:
                text = "";
                break;
        }
        return text;
    }

    /**
     * Returns ONE when the active-list file can't be read.
     */
    public static BigDecimal getBaseAmount(Context context, SharedPreferences preferences) {
        final String CURRENCY_LIST_INFO_FILE = "currency_activelist_tmi4_file";

        ArrayList<CurrencyDataSerializable> activeLst =
                (ArrayList<CurrencyDataSerializable>) LocalStorageUtils.readObjectFromFile(CURRENCY_LIST_INFO_FILE, context);

        if(activeLst != null) {
            // The saved "baseCur" index, defaulting to 0, selects the entry. An index past the
            // end, or an empty list, throws IndexOutOfBoundsException.
            return activeLst.get(preferences.getInt("baseCur", 0)).getAmount();
        }
        return BigDecimal.ONE;
    }

    // Reads the currency codes from file into the shared major currencies list and returns it.
    // The list is left unchanged if no currency code data file is found.
    public static ArrayList<String> loadActiveCurrencyCodes(Context context) {
        final String CURRENCY_LIST_INFO_FILE = "currency_activelist_tmi4_file";

        // This is the shared static list itself, not a copy, so the clear below also empties it
        // for every other user.
        ArrayList<String> activeCodes = CurrencyConstants.majorCurrencies;

        ArrayList<CurrencyDataSerializable> activeLst =
                (ArrayList<CurrencyDataSerializable>) LocalStorageUtils.readObjectFromFile(CURRENCY_LIST_INFO_FILE, context);

        if(activeLst != null) {
            activeCodes.clear();
            for (CurrencyDataSerializable currencyDataSerializable : activeLst) {
                activeCodes.add(currencyDataSerializable.getCurrencyMetadata().getCurrencyCode());
            }
        }
        return activeCodes;
    }
    
    /**
     * The set drops duplicate codes and does not keep list order. Every entry must carry metadata,
     * or this throws.
     */
    public static Set<String> getCurrencyCodes(CurrencyListProvider currencyListProvider) {
        Set<String> codes = new HashSet<>();
        for (CurrencyListInfo currencyListInfo: currencyListProvider.getCurrencyListInfoList()) {
            codes.add(currencyListInfo.getCurrencyMetadata().getCurrencyCode());
        }
        return codes;
    }

}
