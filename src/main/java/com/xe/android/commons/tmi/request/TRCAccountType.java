/*
 * Account kinds; TradeableRateRequest keeps only the chosen constant's name() string, so renaming
 * a constant changes that stored value.
 */
package com.xe.android.commons.tmi.request;

public enum TRCAccountType {
    PRIVATE, CORPORATE
}
