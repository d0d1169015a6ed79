/*
 * Builds rate requests for the currencies in CurrencyListProvider and applies rate responses back
 * to it. buildRateRequest defaults to the APP device type. buildTradeableRateRequest makes a
 * private-account request for one pair and amount. applyRates writes each listed currency's rate
 * into the provider and then stamps the server and device times. findChangedVersions compares the
 * response's asset versions with stored metadata versions and returns the asset keys whose
 * versions differ, in the key format MetadataProcessor handles.
 */
package com.xe.currency.processors;

import android.content.Context;
import android.content.SharedPreferences;

import com.xe.android.commons.tmi.request.RateRequest;
import com.xe.android.commons.tmi.request.TRCAccountType;
import com.xe.android.commons.tmi.request.TradeableRateRequest;
import com.xe.android.commons.tmi.response.RateResponse;
import com.xe.currency.providers.CurrencyListProvider;
import com.xe.currency.support.AnalyticsFactory;
import com.xe.currency.utils.enums.TmiResponseType;
import com.xe.shared.utils.DeviceIdentityUtils;
import com.xe.shared.utils.enums.DeviceType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Map;

import app.settings.location.UserCountryStore;

public class RateProcessor {

    private Context context;
    private UserCountryStore authStore;
    private SharedPreferences preferences;
    private CurrencyListProvider currencyListProvider;

    public RateProcessor(Context context, CurrencyListProvider currencyListProvider, SharedPreferences preferences, UserCountryStore authStore) {
        this.context = context;
        this.currencyListProvider = currencyListProvider;
        this.preferences = preferences;
        this.authStore = authStore;
    }

    public RateRequest buildRateRequest() {
        return buildRateRequest(DeviceType.APP);
    }

    public RateRequest buildRateRequest(DeviceType deviceType) {
        RateRequest payload = new RateRequest();
        payload.setCurrencies(currencyListProvider.getCurrencyList());
        payload.setUser(DeviceIdentityUtils.createUser(context, preferences, deviceType, "pro", "default"));
        payload.setAnalytics(AnalyticsFactory.buildAnalytics(context, preferences, authStore, currencyListProvider, deviceType));
        return payload;
    }

    public TradeableRateRequest buildTradeableRateRequest(String fromCurrency, String toCurrency, Double amount, String tag) {
        // A null country code is sent as an empty string.
        return new TradeableRateRequest(fromCurrency, toCurrency, amount, tag, TRCAccountType.PRIVATE, authStore.getCountryCode() == null ? "" : authStore.getCountryCode(), DeviceIdentityUtils.createAppUser(context, preferences, "pro", "default"));
    }

    /**
     * The checks run in order: a null map gives NULL_RATES and an empty map gives EMPTY_RATES,
     * both before the provider is touched.
     */
    public TmiResponseType applyRates(RateResponse rateResponse) {
        if (rateResponse.getRates() == null) {
            return TmiResponseType.NULL_RATES;
        } else if (rateResponse.getRates().isEmpty()) {
            return TmiResponseType.EMPTY_RATES;
        }

        // Stops at the first listed currency with a missing or null rate and returns
        // MISSING_RATES. Rates already written for earlier currencies stay, and the timestamps are
        // not updated. For example, list [USD, EUR, JPY] with rates only for USD and JPY updates
        // USD alone.
        for (String code : currencyListProvider.getCurrencyList()) {
            if (rateResponse.getRates().containsKey(code) && rateResponse.getRates().get(code) != null) {
                currencyListProvider.updateRate(code, BigDecimal.valueOf(rateResponse.getRates().get(code)));
            } else {
                return TmiResponseType.MISSING_RATES;
            }
        }

        // Reached only when every listed rate was applied; stores the server's timestamp and the
        // device clock in milliseconds.
        currencyListProvider.setTmiTimestamp(rateResponse.getTimestamp());
        currencyListProvider.setSystemTimestamp(System.currentTimeMillis());
        return TmiResponseType.SUCCESS;
    }

    /**
     * Returns an empty list when the response has no rates or no versions, so such a response asks
     * for no metadata.
     */
    public ArrayList<String> findChangedVersions(RateResponse rateResponse, Map<String, String> metadataVersions) {
        ArrayList<String> keyList = new ArrayList<>();

        if (rateResponse == null ||
                rateResponse.getRates() == null ||
                rateResponse.getRates().isEmpty() ||
                rateResponse.getVersions() == null ||
                rateResponse.getVersions().isEmpty()) {
            return keyList;
        }

        // A key is added when the server reports a version that differs from the stored one,
        // including when nothing is stored for that key. For example, server "v2" against stored
        // null adds the key.
        if (rateResponse.getVersions().get("symbols:large") != null && !rateResponse.getVersions().get("symbols:large").equals(metadataVersions.get("symbols:large"))){
            keyList.add("symbols:large");
        }
        if (rateResponse.getVersions().get("flags:circle_medium") != null && !rateResponse.getVersions().get("flags:circle_medium").equals(metadataVersions.get("flags:circle_medium"))){
            keyList.add("flags:circle_medium");
        }
        if (rateResponse.getVersions().get("list") != null && !rateResponse.getVersions().get("list").equals(metadataVersions.get("list"))){
            keyList.add("list");
        }

        return keyList;
    }

}
