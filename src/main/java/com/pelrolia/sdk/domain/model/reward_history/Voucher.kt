package com.pelrolia.sdk.domain.model.reward_history

import com.google.gson.annotations.SerializedName
import com.pelrolia.sdk.domain.model.reward_offer.Reward

/**
 * A voucher the member got: its coupon code, the reward it is for, its country and whether it
 * was used.
 */
data class Voucher(
    @SerializedName("couponCode")
    val couponCode: String? = null,
    @SerializedName("rewardInfo")
    val rewardInfo: Reward? = null,
    @SerializedName("country")
    val country: String? = null,
    @SerializedName("isVoucherUsed")
    val isVoucherUsed: Boolean = false
)
