/*
 * Serializable holder for the widget's currency codes, two timestamps and rates keyed by string;
 * it stores exactly what the setters receive and returns the same references.
 */
package com.xe.currency.providers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

/*
 * Stores the currency list, timestamps and rates used for widgets
*/
public class WidgetCurrencyRatesProvider implements Serializable {
    /**
     * A fixed UID keeps saved instances readable while the fields stay compatible; changing it
     * makes deserialization of earlier instances fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private ArrayList<String> currencyStringList;
    private long systemTimestamp;
    private long tmiTimestamp;
    /**
     * The map set here must itself be serializable, or serializing this object throws
     * NotSerializableException.
     */
    private Map<String, Double> widgetCurrencyRates;

    //  Getters
    public ArrayList<String> getCurrencyStringList() {
        return currencyStringList;
    }

    public long getSystemTimestamp() {
        return systemTimestamp;
    }

    public long getTmiTimestamp() {
        return tmiTimestamp;
    }

    public Map<String, Double> getWidgetCurrencyRates() {
        return widgetCurrencyRates;
    }

    //  Setters
    public void setCurrencyStringList(ArrayList<String> currencyStringList) {
        // Stores the caller's list itself, so later changes by the caller show through here.
        this.currencyStringList = currencyStringList;
    }

    public void setSystemTimestamp(long systemTimestamp) {
        this.systemTimestamp = systemTimestamp;
    }

    public void setTmiTimestamp(long tmiTimestamp) {
        this.tmiTimestamp = tmiTimestamp;
    }

    public void setWidgetCurrencyRates(Map<String, Double> widgetCurrencyRates) {
        this.widgetCurrencyRates = widgetCurrencyRates;
    }
}
