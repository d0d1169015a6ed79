/*
 * Keeps the Firebase App Indexing entries in step with the user's active currencies. Each active
 * currency other than the base gets two entries, a converter one and a charts one, pairing it with
 * the base currency. Their names and URLs come from format string resources filled with the base
 * code and then the currency code. updateAllSearchIndexable clears the index and rebuilds it,
 * addSearchIndexByCode adds one pair, and removeSearchIndexByCode rebuilds the same two URLs to
 * delete them.
 */
package com.xe.currency.firebase;

import android.content.Context;

import com.google.firebase.appindexing.FirebaseAppIndex;
import com.google.firebase.appindexing.Indexable;
import com.xe.currency.data.CurrenciesDataManager;
import com.xe.currency.data.CurrencyData;
import com.xe.currencypro.R;

import java.util.ArrayList;

public class SearchIndexUtils {

    public static void updateAllSearchIndexable(Context context) {
        // Always remove first, then add later.
        FirebaseAppIndex.getInstance().removeAll();

        ArrayList<Indexable> indexableCurrencies = new ArrayList<>();

        CurrenciesDataManager currenciesDataManager = CurrenciesDataManager.getInstance(context);

        // With an empty active list nothing is added, so the index stays empty after the removeAll
        // above, and getBaseCurrency is not called.
        if (currenciesDataManager.getActiveList().size() > 0 ) {

            CurrencyData baseCurrency = currenciesDataManager.getBaseCurrency();

            for(CurrencyData currencyData : currenciesDataManager.getActiveList()) {
                // This compares references, so only the exact object from getBaseCurrency is
                // skipped. For example, an active list of USD (base), EUR and GBP yields four
                // entries.
                if ( currencyData != baseCurrency )
                    indexableCurrencies.addAll(createIndexableList(context, baseCurrency, currencyData));
            }
        }

        batchUpdateFirebaseAppIndex(indexableCurrencies);

    }

    public static void addSearchIndexByCode(Context context, CurrencyData baseCurrency, CurrencyData currencyData) {

        ArrayList<Indexable> indexableCurrencies = createIndexableList(context, baseCurrency, currencyData);

        batchUpdateFirebaseAppIndex(indexableCurrencies);
    }

    public static void removeSearchIndexByCode(Context context, String baseCode, String currencyCode ) {
        // These must match the URLs built in createIndexableList exactly, because entries are
        // removed by URL.
        String url_converter = context.getResources().getString(R.string.url_converter, baseCode, currencyCode);
        String url_charts = context.getResources().getString(R.string.url_charts, baseCode, currencyCode);

        FirebaseAppIndex.getInstance().remove(url_converter);
        FirebaseAppIndex.getInstance().remove(url_charts);
    }

    /**
     * Logic about how to create an index
     */
    private static Indexable createCurrencyIndex(
            String name,
            String description,
            String url) {
        // Every entry shares this one type string, so all indexed currencies fall under the same
        // category.
        return new Indexable.Builder("Active Currency Data")
                .setName(name)
                .setDescription(description)
                .setUrl(url)
                .build();
    }

    private static ArrayList<Indexable> createIndexableList(Context context,
                                                            CurrencyData baseCurrency,
                                                            CurrencyData currencyData) {

        ArrayList<Indexable> indexableCurrencies = new ArrayList<>();

        String name_converter = context.getResources().getString(R.string.name_indexable_converter, baseCurrency.getCode(), currencyData.getCode());
        String name_charts = context.getResources().getString(R.string.name_indexable_charts, baseCurrency.getCode(), currencyData.getCode());

        String url_converter = context.getResources().getString(R.string.url_converter, baseCurrency.getCode(), currencyData.getCode());
        String url_charts = context.getResources().getString(R.string.url_charts, baseCurrency.getCode(), currencyData.getCode());


        Indexable currencyToIndex;
        // Both entries reuse the currency's info text as their description, and this variable is
        // reassigned for the second one.
        currencyToIndex = createCurrencyIndex(
                name_converter,
                currencyData.getInfoText(),
                url_converter);
        indexableCurrencies.add(currencyToIndex);

        currencyToIndex = createCurrencyIndex(
                name_charts,
                currencyData.getInfoText(),
                url_charts);
        indexableCurrencies.add(currencyToIndex);

        return indexableCurrencies;
    }

    private static void batchUpdateFirebaseAppIndex(ArrayList<Indexable> indexableCurrencies) {
        // An empty list skips the update call entirely.
        if (indexableCurrencies.size()> 0) {
            // toArray fills this pre-sized array and returns it, so both variables refer to the
            // same array.
            Indexable[] currenciesArr = new Indexable[indexableCurrencies.size()];
            Indexable[] currenciesArr1 = indexableCurrencies.toArray(currenciesArr);

            FirebaseAppIndex.getInstance().update(currenciesArr1);
        }
    }

}
