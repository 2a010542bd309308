package com.pelrolia.sdk.domain.model.reward_banner

import com.google.gson.annotations.SerializedName

/**
 * The loyalty home content in English and Arabic.
 */
data class RewardBannerResponse(
    @SerializedName("En")
    val en: RewardBannerLocalizedData? = null,
    @SerializedName("Ar")
    val ar: RewardBannerLocalizedData? = null
) {
    /** The content of this language: Arabic for "ar" in any case, else English. */
    fun getLocalizedData(language: String?): RewardBannerLocalizedData? =
        if (language.equals("ar", true)) ar else en
}
