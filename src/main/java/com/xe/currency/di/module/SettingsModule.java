/*
 * Creates a new SettingsProvider on each call from SharedPreferences and a WearableDataService.
 * The method is package-private, so only code in this package can call it.
 */
package com.xe.currency.di.module;

import android.content.SharedPreferences;

import com.xe.currency.providers.SettingsProvider;
import com.xe.currency.services.WearableDataService;

public class SettingsModule {

    SettingsProvider provideSettingsProvider(
            final SharedPreferences mSharedPreferences, final WearableDataService mSyncService) {
        return new SettingsProvider(mSharedPreferences, mSyncService);
    }
}
