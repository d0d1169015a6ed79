/*
 * Prepares historic-rate requests and stores historic-rate results in HistoricRatesProvider.
 * buildHistoricRateRequest packs the pair, a timestamp, an app user and analytics.
 * buildHistoricRateResponse derives a response locally from the current rates in a
 * CurrencyListProvider, with no network call. storeHistoricRate copies a response's fields into
 * HistoricRatesProvider, which is the only provider this class writes.
 */
package com.xe.currency.processors;

import android.content.Context;
import android.content.SharedPreferences;

import com.xe.android.commons.tmi.request.HistoricRateRequest;
import com.xe.android.commons.tmi.response.HistoricRateResponse;
import com.xe.currency.providers.CurrencyListProvider;
import com.xe.currency.providers.HistoricRatesProvider;
import com.xe.currency.support.AnalyticsFactory;
import com.xe.currency.conversion.CurrencyHelper;
import com.xe.currency.utils.enums.TmiResponseType;
import com.xe.shared.utils.DeviceIdentityUtils;
import com.xe.shared.utils.GeneralUtils;

import java.math.BigDecimal;

import app.settings.location.UserCountryStore;

public class HistoricRateProcessor {

    private Context context;
    private SharedPreferences preferences;
    private UserCountryStore authStore;
    private CurrencyListProvider currencyListProvider;
    private HistoricRatesProvider historicRatesProvider;

    public HistoricRateProcessor(Context context, HistoricRatesProvider historicRatesProvider, SharedPreferences preferences, UserCountryStore authStore, CurrencyListProvider currencyListProvider) {
        this.context = context;
        this.historicRatesProvider = historicRatesProvider;
        this.preferences = preferences;
        this.authStore = authStore;
        this.currencyListProvider = currencyListProvider;
    }

    public HistoricRateRequest buildHistoricRateRequest(String fromCurrency, String toCurrency, long timestamp) {
        HistoricRateRequest payload = new HistoricRateRequest();
        payload.setFromCurrency(fromCurrency);
        payload.setToCurrency(toCurrency);
        payload.setTimestamp(timestamp);
        payload.setUser(DeviceIdentityUtils.createAppUser(context, preferences, "pro", "default"));
        payload.setAnalytics(AnalyticsFactory.buildAnalytics(context, preferences, authStore, currencyListProvider));
        return payload;
    }

    /**
     * Works from the CurrencyListProvider argument rather than the field, and stamps the result
     * with that provider's TMI timestamp.
     */
    public HistoricRateResponse buildHistoricRateResponse(CurrencyListProvider currencyListProvider, String fromCode, String toCode) {
        BigDecimal toCurrencyRate = currencyListProvider.getCurrencyListInfoList().get(CurrencyHelper.indexOfCurrency(currencyListProvider, toCode)).getRate();
        BigDecimal fromCurrencyRate = currencyListProvider.getCurrencyListInfoList().get(CurrencyHelper.indexOfCurrency(currencyListProvider, fromCode)).getRate();

        HistoricRateResponse historicRateResponse = new HistoricRateResponse();
        historicRateResponse.setFrom(fromCode);
        historicRateResponse.setTo(toCode);
        historicRateResponse.setTimestamp(currencyListProvider.getTmiTimestamp());
        // The cross rate is to divided by from, at scale 16 with the shared rounding mode. For
        // example, to 1.50 and from 1.25 give 1.2. A zero from-rate makes divide throw
        // ArithmeticException.
        historicRateResponse.setHistoricRate(toCurrencyRate.divide(fromCurrencyRate, 16, GeneralUtils.getRoundingMode()).doubleValue());

        return historicRateResponse;
    }

    /**
     * Returns NULL_RATES and leaves the provider untouched when the rate is null; otherwise it
     * overwrites all four provider fields and returns SUCCESS.
     */
    public TmiResponseType storeHistoricRate(HistoricRateResponse historicRateResponse) {
        if (historicRateResponse.getHistoricRate() == null) {
            return TmiResponseType.NULL_RATES;
        }
        historicRatesProvider.setFromCode(historicRateResponse.getFrom());
        historicRatesProvider.setToCode(historicRateResponse.getTo());
        // new BigDecimal(double) keeps the double's full binary expansion rather than its shortest
        // decimal form.
        historicRatesProvider.setHistoricRate(new BigDecimal(historicRateResponse.getHistoricRate()));
        historicRatesProvider.setTimestamp(historicRateResponse.getTimestamp());

        return TmiResponseType.SUCCESS;
    }

}
