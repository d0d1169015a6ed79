/*
 * Constructs a ChartDataProcessor from a Context, SharedPreferences, a UserCountryStore and a
 * CurrencyListProvider, creating a new processor on each call.
 */
package com.xe.currency.di.module;

import android.content.Context;
import android.content.SharedPreferences;

import app.settings.location.UserCountryStore;
import com.xe.currency.processors.ChartDataProcessor;
import com.xe.currency.providers.CurrencyListProvider;

public class CurrencyListModule {

    /**
     * Package-private, so only code in this package can call it.
     */
    ChartDataProcessor provideChartDataProcessor(
            final Context context,
            final SharedPreferences mSharedPreferences,
            final UserCountryStore mUserCountryStore,
            final CurrencyListProvider mSupportedCurrenciesProvider) {
        return new ChartDataProcessor(
                context, mSharedPreferences, mUserCountryStore, mSupportedCurrenciesProvider);
    }
}
