/*
 * Carries a quote's amounts, currencies, rate, fees and an optional warning or TmiException. Every
 * property has a default, so an instance can be built with no arguments.
 */
package com.xe.android.commons.tmi.response

import com.xe.android.commons.exception.TmiException

data class TradeableRateResponse(
    var isIndicative: Boolean = false,
    var buyAmount: Double = 1.0,
    var sellAmount: Double = 1.0,
    var buyCcy: String = "",
    var sellCcy: String = "",
    var rate: Double = 1.0,
    var fees: Double = 0.0,
    var inverseRate: Double = 0.0,
    var fixedCcy: String = "",
    var warning: TRCWarning? = null,
    var error: TmiException? = null
) {
    // Setter name alongside the property's generated setIndicative
    fun setIsIndicative(isIndicative: Boolean) {
        // Assigns through the property, so this has the same effect as setting isIndicative
        // directly.
        this.isIndicative = isIndicative
    }
}
