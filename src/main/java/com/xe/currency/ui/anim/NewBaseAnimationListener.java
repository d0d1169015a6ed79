/*
 * Callbacks reporting a removed currency item or a finished animation.
 */
package com.xe.currency.ui.anim;

import com.xe.currency.data.CurrencyData;

public interface NewBaseAnimationListener {
    public void removeCompleted(CurrencyData item, int type);

    public void animationCompleted();
}
