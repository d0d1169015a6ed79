/*
 * View contract for a picker: showing progress, dismissing, and reporting the chosen currency
 * code.
 */
package com.xe.currency.callbacks;

public interface CurrencyPickerView {

    void onShowProgress();

    void onDismiss();

    void onCodeSelected(String code);

}
