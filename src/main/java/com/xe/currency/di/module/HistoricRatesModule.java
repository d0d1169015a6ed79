/*
 * Builds the historic-rate objects. provideHistoricRatesProvider makes a HistoricRatesProvider
 * with no inputs, and provideHistoricRateProcessor builds a HistoricRateProcessor from a
 * HistoricRatesProvider plus a Context, SharedPreferences, UserCountryStore and
 * CurrencyListProvider.
 */
package com.xe.currency.di.module;

import android.content.Context;
import android.content.SharedPreferences;

import app.settings.location.UserCountryStore;
import com.xe.currency.processors.HistoricRateProcessor;
import com.xe.currency.providers.CurrencyListProvider;
import com.xe.currency.providers.HistoricRatesProvider;

public class HistoricRatesModule {

    HistoricRateProcessor provideHistoricRateProcessor(
            final Context context,
            final HistoricRatesProvider mHistoricRateProvider,
            final SharedPreferences mSharedPreferences,
            final UserCountryStore mUserCountryStore,
            final CurrencyListProvider mCurrencyListProvider) {
        return new HistoricRateProcessor(
                context,
                mHistoricRateProvider,
                mSharedPreferences,
                mUserCountryStore,
                mCurrencyListProvider);
    }

    /**
     * Takes no dependencies, so each call simply returns a new, independent HistoricRatesProvider.
     */
    HistoricRatesProvider provideHistoricRatesProvider() {
        return new HistoricRatesProvider();
    }
}
