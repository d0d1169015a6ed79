/*
 * Single-callback contract that receives the from and to codes of a chosen currency pair.
 */
package com.xe.currency.callbacks;

public interface PairSelectionListener {

    void onPairSelected(String fromCode, String toCode);

}
