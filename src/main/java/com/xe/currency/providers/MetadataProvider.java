package com.xe.currency.providers;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xe.android.commons.tmi.model.CurrencyMetadata;
import com.xe.android.commons.tmi.response.MetadataResponse;
import com.xe.currency.processors.MetadataProcessor;
import com.xe.shared.utils.LocalStorageUtils;

import java.io.Serializable;
import java.util.Map;

/**
 * Holds currency metadata, metadata versions, encoded flags and encoded symbols in maps. With the
 * no-arg constructor every map stays null until it is set.
 */
public class MetadataProvider implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Current map representation of CurrencyMetadata
     */
    private Map<String, CurrencyMetadata> currencyMetadataMap;
    /**
     * Current map of metadata versions
     */
    private Map<String, String> metadataVersions;
    /**
     * Current map of encoded flag icons of all currencies
     */
    private Map<String, String> encodedFlags;
    /**
     * Current map of encoded currency symbols of all currencies
     */
    private Map<String, String> encodedSymbols;

    public MetadataProvider() {
    }

    /**
     * Builds from the bundled default_metadata.json asset and then writes itself to
     * "currency_metadata_provider", overwriting that file on every such construction.
     */
    public MetadataProvider(Context appContext) {
        String defaultMetaJsonString = LocalStorageUtils.readAssetAsString("default_metadata.json", appContext);
        MetadataResponse defaultMetadataResponse = new Gson().fromJson(defaultMetaJsonString, new TypeToken<MetadataResponse>() {
        }.getType());
        MetadataProcessor metadataProcessor = new MetadataProcessor(null, this, null, null, null, null);
        // The response is processed before syncCurrencies runs.
        metadataProcessor.processMetadataResponse(defaultMetadataResponse);
        metadataProcessor.syncCurrencies();

        LocalStorageUtils.writeObjectToFile(this, "currency_metadata_provider", appContext);
    }

    /**
     * Get Currency Metadata Map
     */
    public Map<String, CurrencyMetadata> getCurrencyMetadataMap() {
        return currencyMetadataMap;
    }

    /**
     * Get Encoded flags
     *
     * @return map of encoded flags
     */
    public Map<String, String> getEncodedFlags() {
        return encodedFlags;
    }

    /**
     * Get Encoded symbols
     *
     * @return map of encoded symbols
     */
    public Map<String, String> getEncodedSymbols() {
        return encodedSymbols;
    }

    /**
     * Get Metadata versions
     *
     * @return map of metadata versions
     */
    public Map<String, String> getMetadataVersions() {
        return metadataVersions;
    }

    /**
     * Set currency metadata map
     */
    public void setCurrencyMetadataMap(Map<String, CurrencyMetadata> currencyMetadataMap) {
        this.currencyMetadataMap = currencyMetadataMap;
    }

    /*
     * Set encoded flags
     */
    public void setEncodedFlags(Map<String, String> encodedFlags) {
        this.encodedFlags = encodedFlags;
    }

    /**
     * Set encoded symbols
     */
    public void setEncodedSymbols(Map<String, String> encodedSymbols) {
        this.encodedSymbols = encodedSymbols;
    }

    /**
     * Set metadata versions
     */
    public void setMetadataVersions(Map<String, String> metadataVersions) {
        this.metadataVersions = metadataVersions;
    }

}
