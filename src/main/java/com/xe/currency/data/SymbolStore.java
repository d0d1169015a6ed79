/*
 * Serializable pair of a currency code and a symbol image, storing the bytes taken from the given
 * d value and building a new d from them in getSymbolImage.
 */
package com.xe.currency.data;

import com.google.a.d;

import java.io.Serializable;

class SymbolStore implements Serializable{
    private static final long serialVersionUID = 1L;

    private byte[] symbolImage;
    private String currencyCode;

    public SymbolStore(d symbol, String code) {
        this.symbolImage = symbol.d();
        this.currencyCode = code;
    }

    public String getCode() {
        return currencyCode;
    }

    public d getSymbolImage() {
        return d.a(symbolImage);
    }
}
