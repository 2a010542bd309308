package com.sydevan.personalize.data.model.request

/**
 * Codes as the personalisation services expect them.
 */
object RequestFormatter {
    /** A branch code with at least two digits: "1" becomes "01". */
    fun formatCode(code: String): String = code.padStart(2, '0')
}
