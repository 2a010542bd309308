package com.pelrolia.sdk.domain.model.reward_offer

import com.google.gson.annotations.SerializedName

/**
 * How long the coupon of a reward lasts, in what unit, its tag and type, and its terms by region.
 */
data class ExtraJsonData(
    @SerializedName("couponDuration")
    val couponDuration: String? = null,
    @SerializedName("couponDurationUnit")
    val couponDurationUnit: String? = null,
    @SerializedName("couponTag")
    val couponTag: String? = null,
    @SerializedName("couponType")
    val couponType: String? = null,
    @SerializedName("localizedCouponType")
    val localizedCouponType: Map<String, String>? = null,
    @SerializedName("tnc")
    val tnc: Map<String, List<String>>? = null
) {
    /** The terms of the reward for this region, one line each, if any. */
    fun getLocalizedTnc(region: String?): List<String>? = tnc?.get(region)

    /** The coupon type's name in this language, if any. */
    fun getLocalizedCouponType(language: String?): String? = localizedCouponType?.get(language)
}
