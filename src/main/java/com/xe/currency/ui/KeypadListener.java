package com.xe.currency.ui;

/**
 * A listener used to inform the <b>HomeActivity</b> of custom Keypad events that occur.
 *
 */
public interface KeypadListener {

    /**
     *
     * Notifies the Home Activity that the smart keypad close procedure has been initiated.  All
     * UI adjustments should be made after the keypad closing animation has finished
     *
     */
    void onKeypadClose();

    /**
     *
     * Notifies the Home Activity that the smart keypad has finished its opening animation.
     *
     */
    void onKeypadOpen();

}
