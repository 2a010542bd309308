package com.pelrolia.sdk.domain.model.reward_offer

import com.google.gson.annotations.SerializedName

/**
 * How long the coupon of a reward lasts, in what unit, and its terms by region.
 */
data class ExtraJsonData(
    @SerializedName("couponDuration")
    val couponDuration: String? = null,
    @SerializedName("couponDurationUnit")
    val couponDurationUnit: String? = null,
    @SerializedName("tnc")
    val tnc: Map<String, String>? = null
) {
    /** The terms of the reward for this region, if any. */
    fun getLocalizedTnc(region: String?): String? = tnc?.get(region)
}
