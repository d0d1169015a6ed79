package com.xe.currency.di.module;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.wearable.DataClient;
import com.google.android.gms.wearable.Wearable;
import com.xe.currency.providers.CurrencyListProvider;
import com.xe.currency.services.WearableDataService;

public class WearableModule {

    /**
     * Delegates to p.a with the given context.
     */
    DataClient provideWearableClient(final Context context) {
        return Wearable.getDataClient(context);
    }

    /**
     * Builds a new WearableDataService per call. The DataClient value comes in as a parameter rather than
     * being created here.
     */
    WearableDataService provideWearableDataService(
            final Context context,
            final DataClient client,
            final CurrencyListProvider mSupportedCurrenciesProvider,
            final SharedPreferences mSharedPreferences) {
        return new WearableDataService(context, client, mSupportedCurrenciesProvider, mSharedPreferences);
    }
}
