/*
 * Builds rate requests for the widget's currencies and stores the returned rates in
 * WidgetCurrencyRatesProvider. The request takes its currency list from the widget provider and
 * uses the WIDGET device type, while analytics still come from the main CurrencyListProvider.
 * applyWidgetRates validates the rate map, replaces the widget rates wholesale, stamps the server
 * and device times, and writes the provider to local storage.
 */
package com.xe.currency.processors;

import android.content.Context;
import android.content.SharedPreferences;

import com.xe.android.commons.tmi.request.RateRequest;
import com.xe.android.commons.tmi.response.RateResponse;
import com.xe.currency.providers.CurrencyListProvider;
import com.xe.currency.providers.WidgetCurrencyRatesProvider;
import com.xe.currency.support.AnalyticsFactory;
import com.xe.currency.utils.enums.TmiResponseType;
import com.xe.shared.utils.DeviceIdentityUtils;
import com.xe.shared.utils.LocalStorageUtils;
import com.xe.shared.utils.enums.DeviceType;

import app.settings.location.UserCountryStore;

public class WidgetRateProcessor {

    private Context context;
    private SharedPreferences preferences;
    private UserCountryStore authStore;
    private CurrencyListProvider currencyListProvider;
    private WidgetCurrencyRatesProvider widgetRatesProvider;

    public WidgetRateProcessor(Context context, CurrencyListProvider currencyListProvider, SharedPreferences preferences, UserCountryStore authStore, WidgetCurrencyRatesProvider widgetRatesProvider) {
        this.context = context;
        this.currencyListProvider = currencyListProvider;
        this.preferences = preferences;
        this.authStore = authStore;
        this.widgetRatesProvider = widgetRatesProvider;
    }

    public RateRequest buildWidgetRateRequest() {
        RateRequest payload = new RateRequest();
        payload.setCurrencies(widgetRatesProvider.getCurrencyStringList());
        payload.setUser(DeviceIdentityUtils.createUser(context, preferences, DeviceType.WIDGET, "pro", "default"));
        // Uses the analytics overload without a device type, unlike RateProcessor, which passes
        // one.
        payload.setAnalytics(AnalyticsFactory.buildAnalytics(context, preferences, authStore, currencyListProvider));
        return payload;
    }

    public TmiResponseType applyWidgetRates(RateResponse rateResponse) {
        if (rateResponse.getRates() == null) {
            return TmiResponseType.NULL_RATES;
        } else if (rateResponse.getRates().isEmpty()) {
            return TmiResponseType.EMPTY_RATES;
        }

        // Stores the response map as-is; unlike RateProcessor.applyRates, a currency with no rate
        // does not produce MISSING_RATES.
        widgetRatesProvider.setWidgetCurrencyRates(rateResponse.getRates());
        widgetRatesProvider.setTmiTimestamp(rateResponse.getTimestamp());
        widgetRatesProvider.setSystemTimestamp(System.currentTimeMillis());
        // Persisted only on the success path; NULL_RATES and EMPTY_RATES return before anything
        // changes.
        LocalStorageUtils.writeObjectToFile(widgetRatesProvider, "currency_widget_provider", context);
        return TmiResponseType.SUCCESS;
    }

}
