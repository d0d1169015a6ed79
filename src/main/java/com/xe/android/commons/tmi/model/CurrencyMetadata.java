/*
 * Mutable, serializable holder of one currency's descriptive data, filled through setters and read
 * back unchanged. It overrides neither equals nor hashCode, so two instances compare by identity.
 */
package com.xe.android.commons.tmi.model;

import java.io.Serializable;
import java.util.Map;

/**
 * A currency's code, names by language, symbol and decimal places.
 */
public class CurrencyMetadata implements Serializable {

    private String currencyCode;
    /**
     * Keyed by language; the map is stored and returned by reference, with no copy made.
     */
    private Map<String, String> currencyName;
    private String symbol;
    /**
     * A primitive int, so an unset count reads as 0.
     */
    private int decimals;

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public Map<String, String> getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(Map<String, String> currencyName) {
        this.currencyName = currencyName;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public int getDecimals() {
        return decimals;
    }

    public void setDecimals(int decimals) {
        this.decimals = decimals;
    }
}
