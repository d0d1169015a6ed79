/*
 * Mutable, serializable row holder whose four fields are filled through setters and read back
 * unchanged. Its equality and hash both cover the same four fields, so they stay consistent with
 * each other.
 */
package com.xe.android.commons.tmi.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Objects;

/**
 * One currency in the user's list: its metadata, its rate and its encoded flag and symbol images.
 * Equal when all four match, which is how the list diff tells changed rows.
 */
public class CurrencyListInfo implements Serializable {

    /**
     * CurrencyMetadata overrides neither equals nor hashCode, so this part matches only when both
     * rows hold the very same metadata object.
     */
    private CurrencyMetadata currencyMetadata;
    private BigDecimal rate;
    private String encodedFlag;
    private String encodedSymbol;

    public CurrencyMetadata getCurrencyMetadata() {
        return currencyMetadata;
    }

    public void setCurrencyMetadata(CurrencyMetadata currencyMetadata) {
        this.currencyMetadata = currencyMetadata;
    }

    public BigDecimal getRate() {
        return rate;
    }

    public void setRate(BigDecimal rate) {
        this.rate = rate;
    }

    public String getEncodedFlag() {
        return encodedFlag;
    }

    public void setEncodedFlag(String encodedFlag) {
        this.encodedFlag = encodedFlag;
    }

    public String getEncodedSymbol() {
        return encodedSymbol;
    }

    public void setEncodedSymbol(String encodedSymbol) {
        this.encodedSymbol = encodedSymbol;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is used rather than instanceof, so a subclass instance never equals a plain
        // CurrencyListInfo and equals stays symmetric.
        if (o == null || getClass() != o.getClass()) return false;
        CurrencyListInfo that = (CurrencyListInfo) o;
        // Objects.equals treats two nulls as equal. BigDecimal.equals also counts scale, so a rate
        // of 1.0 and a rate of 1.00 differ and the row reads as changed.
        return Objects.equals(currencyMetadata, that.currencyMetadata)
                && Objects.equals(rate, that.rate)
                && Objects.equals(encodedFlag, that.encodedFlag)
                && Objects.equals(encodedSymbol, that.encodedSymbol);
    }

    @Override
    public int hashCode() {
        // Changing any of these four fields after the row is stored as a HashMap key or in a
        // HashSet changes its hash, so the row can no longer be found there.
        return Objects.hash(currencyMetadata, rate, encodedFlag, encodedSymbol);
    }
}
