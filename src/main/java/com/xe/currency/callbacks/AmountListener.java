/*
 * Callback contract reporting a currency change, passing the old code, or a new BigDecimal amount.
 */
package com.xe.currency.callbacks;

import java.math.BigDecimal;

public interface AmountListener {

    void onCurrencyChanged(String oldCurrency);

    void onAmountChanged(BigDecimal amount);

}
