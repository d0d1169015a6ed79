/*
 * Holds one historic exchange rate between a source and a target currency code, with the rate as a
 * BigDecimal and the time it applies to, through plain accessors.
 */
package com.xe.currency.providers;

import java.math.BigDecimal;

public class HistoricRatesProvider {

    private String fromCode;
    private BigDecimal historicRate;
    /**
     * Boxed, so it stays null until set.
     */
    private Long timestamp;
    private String toCode;

    public String getFromCode() {
        return fromCode;
    }

    public BigDecimal getHistoricRate() {
        return historicRate;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public String getToCode() {
        return toCode;
    }

    public void setFromCode(String fromCode) {
        this.fromCode = fromCode;
    }

    public void setHistoricRate(BigDecimal historicRate) {
        this.historicRate = historicRate;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public void setToCode(String toCode) {
        this.toCode = toCode;
    }
}
