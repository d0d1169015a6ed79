/*
 * Supplies the country store, the currency list and the widget rate objects. For the list and the
 * widget rates, it prefers copies that LocalStorageUtils has saved under fixed file names over new
 * instances. Both of those methods follow the same pattern: read the named file, cast the result,
 * and construct a fresh object only when the read gives null.
 */
package com.xe.currency.di.module;

import android.content.Context;
import android.content.SharedPreferences;

import app.settings.location.UserCountryStore;

import com.xe.currency.providers.CurrencyListProvider;
import com.xe.currency.providers.MetadataProvider;
import com.xe.currency.providers.WidgetCurrencyRatesProvider;
import com.xe.shared.utils.LocalStorageUtils;

public class CurrencyProviderModule {

    UserCountryStore provideUserCountryStore(SharedPreferences preferences) {
        return new UserCountryStore(preferences);
    }

    CurrencyListProvider provideCurrencyListProvider(MetadataProvider metadataProvider, Context context, SharedPreferences preferences) {

        // Reuse a previously stored currency list, if there is one.
        CurrencyListProvider listProvider = (CurrencyListProvider)
                LocalStorageUtils.readObjectFromFile("currency_list_provider", context);

        // A null read leads to a new list built from all three arguments; the preferences are used
        // only on this path.
        if (listProvider == null) {
            listProvider = new CurrencyListProvider(metadataProvider, context, preferences);

        } else {

            // Repopulate fields after deserialization.
            listProvider = listProvider.populateAfterDeserialize(metadataProvider);
        }

        return listProvider;
    }

    WidgetCurrencyRatesProvider provideWidgetCurrencyRatesProvider(Context context) {
        // Reuse previously stored widget rates, if there are any.
        WidgetCurrencyRatesProvider ratesProvider = (WidgetCurrencyRatesProvider)
                LocalStorageUtils.readObjectFromFile("currency_widget_provider", context);

        // Unlike the currency list, a restored widget provider is returned exactly as read, with
        // no repopulation step.
        if (ratesProvider == null)
            ratesProvider = new WidgetCurrencyRatesProvider();

        return ratesProvider;
    }

}
