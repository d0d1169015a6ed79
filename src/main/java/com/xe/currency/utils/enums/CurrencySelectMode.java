/*
 * Which currency sets a selection offers: all, active, or both.
 */
package com.xe.currency.utils.enums;

public enum CurrencySelectMode {
    BOTH,
    ALL_CURRENCIES,
    ACTIVE_CURRENCIES
}
