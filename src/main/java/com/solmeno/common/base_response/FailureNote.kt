/*
 * Holds Arabic and English notes read from the JSON keys Ar and En.
 */
package com.solmeno.common.base_response

import com.google.gson.annotations.SerializedName

data class FailureNote(

    @field:SerializedName("Ar")
    var arabicNote: String? = null,
    @field:SerializedName("En")
    var englishNote: String? = null
) {
    fun getNote(currentLanguage: String?): String {
        // Null or any code other than En yields Arabic, and a missing note becomes an empty
        // string.
        if (currentLanguage.equals("En", ignoreCase = true)) {
            return englishNote ?: ""
        }
        return arabicNote ?: ""
    }
}
