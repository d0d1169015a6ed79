/*
 * Requests currency metadata and applies the response to the app's providers. buildMetadataRequest
 * asks for each asset key over a list of currencies. processMetadataResponse routes the "list"
 * asset to per-currency parsing and the other assets to the flag or symbol maps in
 * MetadataProvider. It then saves the version map, writes the provider to local storage, and calls
 * syncCurrencies to reconcile the user's currency list with the new metadata. Malformed or empty
 * assets raise TmiException; since each asset is stored as it is parsed, an exception can leave
 * MetadataProvider partly updated and unsaved. parseProfileData separately reads the "profile"
 * asset.
 */
package com.xe.currency.processors;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.xe.android.commons.exception.ErrorCode;
import com.xe.android.commons.exception.HttpStatusCode;
import com.xe.android.commons.exception.TmiException;
import com.xe.android.commons.tmi.model.CurrencyListInfo;
import com.xe.android.commons.tmi.model.CurrencyMetadata;
import com.xe.android.commons.tmi.model.MetadataAsset;
import com.xe.android.commons.tmi.model.ProfileData;
import com.xe.android.commons.tmi.request.MetadataRequest;
import com.xe.android.commons.tmi.response.MetadataResponse;
import com.xe.currency.providers.CurrencyListProvider;
import com.xe.currency.providers.MetadataProvider;
import com.xe.currency.providers.SettingsProvider;
import com.xe.currency.support.AnalyticsFactory;
import com.xe.currency.conversion.CurrencyConstants;
import com.xe.shared.utils.DeviceIdentityUtils;
import com.xe.shared.utils.LocalStorageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.settings.location.UserCountryStore;

public class MetadataProcessor {

    private Context context;
    private SharedPreferences preferences;
    private UserCountryStore authStore;
    private CurrencyListProvider currencyListProvider;
    private MetadataProvider metadataProvider;

    public MetadataProcessor(Context context,
                             MetadataProvider metadataProvider,
                             CurrencyListProvider currencyListProvider,
                             SharedPreferences preferences,
                             UserCountryStore authStore,
                             SettingsProvider settingsProvider) {
        this.context = context;
        this.metadataProvider = metadataProvider;
        this.currencyListProvider = currencyListProvider;
        this.preferences = preferences;
        this.authStore = authStore;
    }

    /**
     * Picks the target map by substring of the key: keys containing "flags" (such as
     * flags:circle_medium) go to the encoded flags, and keys containing "symbols" go to the
     * encoded symbols. Any other key passes the emptiness check and is then dropped.
     */
    private void storeEncodedMap(String key, Map<String, String> encodedMap) {
        if (encodedMap == null || encodedMap.isEmpty()) {
            throw new TmiException(HttpStatusCode.INTERNAL_SERVER_ERROR, ErrorCode.UNEXPECTED_ERROR, "Empty flag/symbols map from MetadataResponse");
        }
        if (key.contains("flags")) {
            metadataProvider.setEncodedFlags(encodedMap);
        } else if (key.contains("symbols")) {
            metadataProvider.setEncodedSymbols(encodedMap);
        }
    }

    /**
     * Parses each value as JSON into CurrencyMetadata, keyed by currency code. The provider's map
     * is replaced only after every entry parses, so one bad entry throws and leaves the previous
     * map in place.
     */
    private void storeCurrencyMetadata(Map<String, String> currencyListMap) {
        if (currencyListMap == null || currencyListMap.isEmpty()) {
            throw new TmiException(HttpStatusCode.INTERNAL_SERVER_ERROR, ErrorCode.UNEXPECTED_ERROR, "Currency list is null or empty");
        }
        Map<String, CurrencyMetadata> metadataMap = new HashMap<>();
        for (Map.Entry<String, String> currencyListEntry : currencyListMap.entrySet()) {
            try {
                // A new Gson is created for each entry. fromJson returns null for null or empty
                // input, and that case is treated as an error.
                CurrencyMetadata currencyMetadata = new Gson().fromJson(currencyListEntry.getValue(), CurrencyMetadata.class);
                if (currencyMetadata == null) {
                    throw new TmiException(HttpStatusCode.INTERNAL_SERVER_ERROR, ErrorCode.UNEXPECTED_ERROR, "Error mapping currency metadata: " + currencyListEntry.getKey());
                }
                metadataMap.put(currencyListEntry.getKey(), currencyMetadata);
            } catch (JsonSyntaxException e) {
                throw new TmiException(HttpStatusCode.INTERNAL_SERVER_ERROR, ErrorCode.UNEXPECTED_ERROR, "JsonSyntaxException mapping currency metadata: " + currencyListEntry.getKey());
            }
        }
        metadataProvider.setCurrencyMetadataMap(metadataMap);
    }

    /**
     * Reads only the first entry of the "profile" asset map and ignores any others. An empty
     * profile map makes iterator().next() throw NoSuchElementException rather than TmiException.
     */
    public ProfileData parseProfileData(MetadataResponse metadataResponse) {
        if (metadataResponse.getMetadataAssets().get("profile") == null) {
            throw new TmiException(HttpStatusCode.INTERNAL_SERVER_ERROR, ErrorCode.UNEXPECTED_ERROR, "Empty ProfileData map from MetadataResponse");
        }
        String key = metadataResponse.getMetadataAssets().get("profile").entrySet().iterator().next().getKey();
        String value = metadataResponse.getMetadataAssets().get("profile").entrySet().iterator().next().getValue();

        // The one-entry map only carries the parsed value back out; the method returns that same
        // profileData.
        Map<String, ProfileData> profileDataMap = new HashMap<>();
        try {
            ProfileData profileData = new Gson().fromJson(value, ProfileData.class);
            if (profileData == null) {
                throw new TmiException(HttpStatusCode.INTERNAL_SERVER_ERROR, ErrorCode.UNEXPECTED_ERROR, "Error mapping metadata response: " + key);
            }
            profileDataMap.put(key, profileData);
        } catch (JsonSyntaxException e) {
            throw new TmiException(HttpStatusCode.INTERNAL_SERVER_ERROR, ErrorCode.UNEXPECTED_ERROR, "JsonSyntaxException mapping metadata response: " + key);
        }
        return profileDataMap.entrySet().iterator().next().getValue();
    }

    /**
     * Builds one MetadataAsset for each key, each with the same currency list. For example, keys
     * [list, flags:circle_medium] with currencies [USD, EUR] request both assets for both
     * currencies.
     */
    public MetadataRequest buildMetadataRequest(ArrayList<String> keyList, ArrayList<String> currencyList) {
        MetadataRequest metadataRequest = new MetadataRequest();
        List<MetadataAsset> assetList = new ArrayList<>();
        for (String key : keyList) {
            MetadataAsset asset = new MetadataAsset();
            asset.setKey(key);
            asset.setCurrencies(currencyList);
            assetList.add(asset);
        }
        metadataRequest.setAssets(assetList);
        metadataRequest.setUser(DeviceIdentityUtils.createAppUser(context, preferences, "pro", "default"));
        metadataRequest.setAnalytics(AnalyticsFactory.buildAnalytics(context, preferences, authStore, currencyListProvider));
        return metadataRequest;
    }

    /**
     * Currencies with no entry in the metadata map are removed. The others receive their new
     * metadata, encoded symbol and encoded flag. If fewer than two currencies remain afterwards,
     * the major currencies are added.
     */
    public void syncCurrencies() {
        if (currencyListProvider != null) {
            // Iterates over a copy so that removeCurrency calls inside the loop do not disturb the
            // iteration.
            for (CurrencyListInfo currencyListInfo : new ArrayList<>(currencyListProvider.getCurrencyListInfoList())) {
                String code = currencyListInfo.getCurrencyMetadata().getCurrencyCode();
                if (metadataProvider.getCurrencyMetadataMap().get(code) == null){
                    currencyListProvider.removeCurrency(currencyListInfo.getCurrencyMetadata().getCurrencyCode(), null);
                } else{
                    currencyListProvider.updateMetadata(
                            code,
                            metadataProvider.getCurrencyMetadataMap().get(code),
                            metadataProvider.getEncodedSymbols().get(code),
                            metadataProvider.getEncodedFlags().get(code));
                }
            }
        }
        // For example, if removals leave only one currency, 1 < 2 triggers adding
        // CurrencyConstants.majorCurrencies.
        if (currencyListProvider != null && currencyListProvider.getCurrencyListInfoList().size() < 2) {
            currencyListProvider.addCurrencies(CurrencyConstants.majorCurrencies, null);
        }
    }

    public void addCurrencies(List<String> currencyList) {
        if (currencyListProvider != null) {
            // removeAll mutates the caller's list. For example, [USD, JPY] with USD already
            // present adds only JPY. An unmodifiable argument makes removeAll throw
            // UnsupportedOperationException.
            currencyList.removeAll(currencyListProvider.getCurrencyList()); //Remove duplicates
            currencyListProvider.addCurrencies(currencyList, null);
        }
    }

    public void processMetadataResponse(MetadataResponse metadataResponse) {
        if (metadataResponse == null || metadataResponse.getMetadataAssets().isEmpty()) {
            throw new TmiException(HttpStatusCode.INTERNAL_SERVER_ERROR, ErrorCode.UNEXPECTED_ERROR, "Null or empty metadata asset in MetadataResponse");
        }

        for (Map.Entry<String, Map<String, String>> metadataEntry : metadataResponse.getMetadataAssets().entrySet()) {
            // The exact key "list" carries per-currency metadata; every other key is treated as a
            // flag or symbol asset.
            if (metadataEntry.getKey().equals("list")) {
                storeCurrencyMetadata(metadataEntry.getValue());
            } else {
                storeEncodedMap(metadataEntry.getKey(), metadataEntry.getValue());
            }
        }

        // Versions are replaced only when the response has some, so a missing or empty map keeps
        // the previously stored versions.
        if (metadataResponse.getVersions() != null && !metadataResponse.getVersions().isEmpty()) {
            metadataProvider.setMetadataVersions(metadataResponse.getVersions());
        }

        // Written after every asset is stored and before syncCurrencies runs; an exception from
        // any asset above skips this write.
        LocalStorageUtils.writeObjectToFile(metadataProvider, "currency_metadata_provider", context);
        syncCurrencies();
    }

}
