package com.pelrolia.sdk.domain.model.reward_history

import com.google.gson.annotations.SerializedName

/**
 * A line of the member's points history: what happened (action: earn or burn), and the order or
 * coupon it was for.
 */
data class RewardHistory(
    @SerializedName("actionType")
    val actionType: String? = null,
    @SerializedName("action")
    val action: String? = null,
    @SerializedName("couponId")
    val couponId: String? = null,
    @SerializedName("orderId")
    val orderId: String? = null,
    @SerializedName("country")
    val country: String? = null,
    @SerializedName("status")
    val status: String? = null
)
