/*
 * Holds Arabic and English headers from the JSON keys Ar and En, and returns one by language.
 */
package com.solmeno.common.base_response

import android.text.TextUtils
import com.google.gson.annotations.SerializedName

class Heading {

    @SerializedName("Ar")
    var arabicHeader: String? = null

    @SerializedName("En")
    var englishHeader: String? = null


    fun getLocalizedHeader(language: String): String? {
        // Only Ar, in any case, selects Arabic; empty or other codes return English, which may be
        // null.
        return if (!TextUtils.isEmpty(language) && language.equals("Ar", ignoreCase = true))
            arabicHeader else englishHeader
    }
}
