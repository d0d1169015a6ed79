package com.xe.android.commons.tmi.model;

import java.util.List;

/**
 * One requested metadata asset: its key and the currencies wanted for it.
 */
public class MetadataAsset {

    private String key;
    private List<String> currencies;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public List<String> getCurrencies() {
        return currencies;
    }

    public void setCurrencies(List<String> currencies) {
        this.currencies = currencies;
    }
}
