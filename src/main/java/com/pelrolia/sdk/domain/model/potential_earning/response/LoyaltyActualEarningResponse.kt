package com.pelrolia.sdk.domain.model.potential_earning.response

import com.google.gson.annotations.SerializedName

/**
 * Points an order earned, and those it could have earned.
 */
data class LoyaltyActualEarningResponse(
    @SerializedName("actualEarning")
    val actualEarning: Float = 0f,
    @SerializedName("potentialEarning")
    val potentialEarning: Float = 0f
)
