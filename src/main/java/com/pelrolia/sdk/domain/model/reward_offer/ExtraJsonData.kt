package com.pelrolia.sdk.domain.model.reward_offer

import com.google.gson.annotations.SerializedName

/**
 * How long the coupon of a reward lasts, and in what unit.
 */
data class ExtraJsonData(
    @SerializedName("couponDuration")
    val couponDuration: String? = null,
    @SerializedName("couponDurationUnit")
    val couponDurationUnit: String? = null
)
