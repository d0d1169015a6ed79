/*
 * Builds the metadata processor and its provider. After an install or upgrade, the processor
 * method feeds the bundled default_metadata.json through a new processor before returning it;
 * otherwise it returns an unseeded processor. The provider method reuses a MetadataProvider read
 * back from the currency_metadata_provider file when one exists.
 */
package com.xe.currency.di.module;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import app.settings.location.UserCountryStore;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xe.android.commons.tmi.response.MetadataResponse;
import com.xe.currency.processors.MetadataProcessor;
import com.xe.currency.providers.CurrencyListProvider;
import com.xe.currency.providers.MetadataProvider;
import com.xe.currency.providers.SettingsProvider;
import com.xe.shared.utils.LocalStorageUtils;

import java.lang.reflect.Type;

public class MetadataModule {
    MetadataProcessor provideMetadataProcessor(Context context,
                                                MetadataProvider metadataProvider,
                                                CurrencyListProvider currencyListProvider,
                                                SharedPreferences prefs,
                                                UserCountryStore userCountryStore,
                                                SettingsProvider settingsProvider){
        try {
            // A missing key reads as 0, so a first install takes the seeding branch. Example:
            // stored 0 and installed 42 seeds and stores 42; the next call finds 42 < 42 false and
            // skips seeding. A downgrade never seeds.
            int oldVersionCode = prefs.getInt("app_version_code", 0);
            int newVersionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;

            // After an app update, seed the processor with the bundled metadata
            if(oldVersionCode < newVersionCode) {
                String json = LocalStorageUtils.readAssetAsString("default_metadata.json", context);
                Type metadataType = new TypeToken<MetadataResponse>(){}
                        .getType();
                MetadataResponse metadataResponse =
                        new Gson().fromJson(json, metadataType);

                // If the asset parses to null, the version is not stored, so the next call tries
                // to seed again.
                if (metadataResponse != null) {
                    MetadataProcessor metadataProcessor = new MetadataProcessor(context, metadataProvider, currencyListProvider,  prefs, userCountryStore, settingsProvider);
                    metadataProcessor.processMetadataResponse(metadataResponse);
                    // The version is stored only after processMetadataResponse returns. If that
                    // call throws, the old value stays and seeding is retried next time.
                    prefs.edit().putInt("app_version_code", newVersionCode).apply();
                    return metadataProcessor;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return new MetadataProcessor(context, metadataProvider, currencyListProvider,  prefs, userCountryStore, settingsProvider);
    }

    MetadataProvider provideMetadataProvider(Context context){
        // A non-null object of another type in the file would throw ClassCastException at this
        // cast.
        MetadataProvider provider = (MetadataProvider) LocalStorageUtils.readObjectFromFile("currency_metadata_provider", context);
        return provider != null ? provider : new MetadataProvider(context);
    }
}
