package com.xe.android.commons.tmi.request;

import com.xe.android.commons.tmi.model.TMIBaseRequestBody;

/**
 * Request body asking for the chart of one currency pair over a period in years.
 */
public class ChartRequest extends TMIBaseRequestBody {

    private String fromCurrency;
    private String toCurrency;
    private int period;

    public String getFromCurrency() {
        return fromCurrency;
    }

    public void setFromCurrency(String fromCurrency) {
        this.fromCurrency = fromCurrency;
    }

    public String getToCurrency() {
        return toCurrency;
    }

    public void setToCurrency(String toCurrency) {
        this.toCurrency = toCurrency;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }
}
