/*
 * Builds a RateProcessor and a PreferencesViewModelFactory from supplied dependencies. Both take
 * the SharedPreferences and CurrencyListProvider, and the processor also takes a Context and a
 * UserCountryStore. Each call constructs a new instance and the module holds no state, so callers
 * decide whether results are shared.
 */
package com.xe.currency.di.module;

import android.content.Context;
import android.content.SharedPreferences;

import com.xe.currency.processors.RateProcessor;
import com.xe.currency.providers.CurrencyListProvider;
import com.xe.currency.viewmodel.factories.PreferencesViewModelFactory;

import app.settings.location.UserCountryStore;

public class CurrencyFetcherModule {

    RateProcessor provideRateProcessor(Context context, CurrencyListProvider currencyListProvider,
                                         SharedPreferences preferences, UserCountryStore converterStore) {

        return new RateProcessor(context, currencyListProvider, preferences, converterStore);
    }

    PreferencesViewModelFactory providePreferencesViewModelFactory(SharedPreferences sharedPreferences, CurrencyListProvider currencyListProvider) {
        return new PreferencesViewModelFactory(sharedPreferences, currencyListProvider);
    }

}
