/*
 * Holds one warning: a code, plus an optional context and an optional message.
 */
package com.xe.android.commons.tmi.response

data class TRCWarning(
    var code: String = "",
    var context: TRCWarningContext? = null,
    var message: String? = null
)
