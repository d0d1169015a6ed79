package com.xe.android.commons.tmi.request;

import com.xe.android.commons.tmi.model.TMIBaseRequestBody;

import java.util.List;

/**
 * Request body asking for the rates of the listed currency codes.
 */
public class RateRequest extends TMIBaseRequestBody {

    private List<String> currencies;

    public List<String> getCurrencies() {
        return currencies;
    }

    public void setCurrencies(List<String> currencies) {
        this.currencies = currencies;
    }
}
