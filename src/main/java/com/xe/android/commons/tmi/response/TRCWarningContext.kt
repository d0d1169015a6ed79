/*
 * Holds CCY, MIN and MAX values, with MIN and MAX both defaulting to 1.0.
 */
package com.xe.android.commons.tmi.response

data class TRCWarningContext (
    var CCY : String = "",
    var MIN : Double = 1.0,
    var MAX : Double = 1.0
)
