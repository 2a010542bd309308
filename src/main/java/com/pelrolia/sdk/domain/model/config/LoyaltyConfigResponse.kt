package com.pelrolia.sdk.domain.model.config

import com.google.gson.annotations.SerializedName

/**
 * The loyalty programme's settings in English and Arabic.
 */
data class LoyaltyConfigResponse(
    @SerializedName("En")
    val en: Content? = null,
    @SerializedName("Ar")
    val ar: Content? = null
) {
    /** The settings of this language: Arabic for "ar" in any case, else English. */
    fun getLocalizedConfig(language: String?): Content? =
        if (language.equals("ar", true)) ar else en
}
