/*
 * Checks the currency list a fresh install builds: its order, its base currency and its
 * conversions at the bundled rates, and then how applying a rate response and syncing metadata
 * change that list. setUp wires a new MetadataProvider and CurrencyListProvider over the
 * application's default shared preferences before each test. The helper converted formats 100
 * units through the provider's base and the named currency, so each assertion compares one
 * readable line.
 */
package com.xe.currency.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;
import com.xe.android.commons.tmi.model.CurrencyListInfo;
import com.xe.android.commons.tmi.response.RateResponse;
import com.xe.currency.conversion.CurrencyHelper;
import com.xe.currency.processors.MetadataProcessor;
import com.xe.currency.processors.RateProcessor;
import com.xe.currency.utils.enums.TmiResponseType;
import com.xe.shared.utils.enums.ConverterDetailOptions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Arrays;

/** The first-run currency list, built from the bundled assets, and the rate and metadata updates applied to it. */
@RunWith(RobolectricTestRunner.class)
public class CurrencyListProviderTest {
    private Context context;
    private SharedPreferences preferences;
    /**
     * The list provider is built over this metadata provider, so removing an entry from its map in
     * a test is what the later sync sees.
     */
    private MetadataProvider metadataProvider;
    private CurrencyListProvider provider;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        metadataProvider = new MetadataProvider(context);
        provider = new CurrencyListProvider(metadataProvider, context, preferences);
    }

    /**
     * Formats the inverse-conversion line for 100 units of the base against the named currency,
     * with two decimals, e.g. "100.00 USD = 92.00 EUR". The code must be in the list, because its
     * position indexes the list of infos.
     */
    private String converted(String code) {
        CurrencyListInfo base = provider.getBaseInfo();
        CurrencyListInfo other = provider.getCurrencyListInfoList().get(provider.getCurrencyPosition(code));
        return CurrencyHelper.formatConversionDetails(ConverterDetailOptions.CONVERSION_DETAILS_INVERSE_CONVERSION,
                other, base, new BigDecimal(100), "", "%s %s = %s %s", new DecimalFormat("0.00"));
    }

    @Test
    public void firstRunListConvertsAtBundledRates() {
        assertEquals(Arrays.asList("USD", "EUR", "GBP", "CAD"), provider.getCurrencyList());
        assertEquals("USD", provider.getBaseCode());
        // With USD as the base, this line implies a bundled EUR rate of 0.92: 100 × 0.92 = 92.00.
        assertEquals("100.00 USD = 92.00 EUR", converted("EUR"));
        assertEquals("100.00 USD = 79.00 GBP", converted("GBP"));
        assertEquals("100.00 USD = 136.00 CAD", converted("CAD"));
    }

    @Test
    public void appliedRatesChangeAmountsAndMissingRateIsReported() {
        // RateProcessor writes the parsed rates into this same provider, which is why converted
        // sees them.
        RateProcessor rateProcessor = new RateProcessor(context, provider, preferences, null);
        RateResponse response = new Gson().fromJson(
                "{\"rates\":{\"USD\":1.0,\"EUR\":0.5,\"GBP\":0.25,\"CAD\":2.0},\"timestamp\":1234}", RateResponse.class);

        // The rates are relative to USD at 1.0, so EUR at 0.5 turns 100 USD into 50.00 EUR and CAD
        // at 2.0 gives 200.00 CAD. The response's timestamp of 1234 becomes the provider's.
        assertEquals(TmiResponseType.SUCCESS, rateProcessor.applyRates(response));
        assertEquals("100.00 USD = 50.00 EUR", converted("EUR"));
        assertEquals("100.00 USD = 200.00 CAD", converted("CAD"));
        assertEquals(1234L, provider.getTmiTimestamp());

        RateResponse withoutCad = new Gson().fromJson(
                "{\"rates\":{\"USD\":1.0,\"EUR\":0.8,\"GBP\":0.25},\"timestamp\":5678}", RateResponse.class);
        // This response lacks CAD, a listed currency, so it is reported as MISSING_RATES. The
        // timestamp stays 1234, so the 5678 of the incomplete response is not recorded.
        assertEquals(TmiResponseType.MISSING_RATES, rateProcessor.applyRates(withoutCad));
        assertEquals(1234L, provider.getTmiTimestamp());
    }

    @Test
    public void metadataSyncDropsCurrenciesTheMetadataNoLongerHas() {
        // Removing GBP from the metadata map before the sync is what makes the sync drop it,
        // leaving three of the four bundled codes.
        metadataProvider.getCurrencyMetadataMap().remove("GBP");
        // This test passes only the metadata and list providers and null for every other
        // collaborator.
        new MetadataProcessor(null, metadataProvider, provider, null, null, null).syncCurrencies();
        assertFalse(provider.contains("GBP"));
        assertTrue(provider.contains("CAD"));
        assertEquals(3, provider.getCurrencyList().size());
    }
}
