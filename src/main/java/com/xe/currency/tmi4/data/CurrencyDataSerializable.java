package com.xe.currency.tmi4.data;

import com.xe.android.commons.tmi.model.CurrencyMetadata;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One entry of the active currency list that an earlier version stored in the file
 * "currency_activelist_tmi4_file"; CurrencyHelper reads the amount and the metadata back.
 */
public class CurrencyDataSerializable implements Serializable {
    private BigDecimal amount;
    private CurrencyMetadata currencyMetadata;

    public BigDecimal getAmount() {
        return amount;
    }

    public CurrencyMetadata getCurrencyMetadata() {
        return currencyMetadata;
    }
}
