package com.xe.currency.di.module;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.wearable.e_2;
import com.google.android.gms.wearable.p;
import com.xe.currency.providers.CurrencyListProvider;
import com.xe.currency.services.WearableDataService;

public class WearableModule {

    /**
     * Delegates to p.a with the given context.
     */
    e_2 provideWearableClient(final Context context) {
        return p.a(context);
    }

    /**
     * Builds a new WearableDataService per call. The e_2 value comes in as a parameter rather than
     * being created here.
     */
    WearableDataService provideSyncService(
            final Context context,
            final e_2 client,
            final CurrencyListProvider mSupportedCurrenciesProvider,
            final SharedPreferences mSharedPreferences) {
        return new WearableDataService(context, client, mSupportedCurrenciesProvider, mSharedPreferences);
    }
}
