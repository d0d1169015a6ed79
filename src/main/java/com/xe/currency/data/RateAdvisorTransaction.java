/*
 * Serializable record of one reported trade: the from and to codes and amounts, a transaction
 * type, a cambioName, appRate with its appRateTime, a tradeTime and a userSubmitted flag. It has
 * no logic of its own; RateAdvisorTransactionManager keeps a list of these and writes it through
 * LocalStorageUtils.
 */
package com.xe.currency.data;

import java.io.Serializable;

public class RateAdvisorTransaction implements Serializable {

    /**
     * Fixed at 1, so previously stored objects still deserialize after compatible changes to the
     * fields.
     */
    private static final long serialVersionUID = 1L;

    private String codeFrom;
    private String codeTo;
    private double amountFrom;
    private double amountTo;
    private String transactionType;
    private String cambioName;
    private double appRate;
    private long appRateTime;
    private long tradeTime;
    private boolean userSubmitted;


    public String getCodeFrom() {
        return codeFrom;
    }

    public void setCodeFrom(String codeFrom) {
        this.codeFrom = codeFrom;
    }

    public String getCodeTo() {
        return codeTo;
    }

    public void setCodeTo(String codeTo) {
        this.codeTo = codeTo;
    }

    public double getAmountFrom() {
        return amountFrom;
    }

    public void setAmountFrom(double amountFrom) {
        this.amountFrom = amountFrom;
    }

    public double getAmountTo() {
        return amountTo;
    }

    public void setAmountTo(double amountTo) {
        this.amountTo = amountTo;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public String getCambioName() {
        return cambioName;
    }

    public void setCambioName(String cambioName) {
        this.cambioName = cambioName;
    }

    public double getAppRate() {
        return appRate;
    }

    public void setAppRate(double appRate) {
        this.appRate = appRate;
    }

    public long getAppRateTime() {
        return appRateTime;
    }

    public void setAppRateTime(long appRateTime) {
        this.appRateTime = appRateTime;
    }

    public long getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(long tradeTime) {
        this.tradeTime = tradeTime;
    }

    public boolean isUserSubmitted() {
        return userSubmitted;
    }

    public void setUserSubmitted(boolean userSubmitted) {
        this.userSubmitted = userSubmitted;
    }
}
