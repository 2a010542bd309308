package com.pelrolia.sdk.domain.model.reward_offer

import com.google.gson.annotations.SerializedName

/**
 * The rewards on offer, with their categories and combos.
 */
data class LoyaltyRewardOfferResponse(
    @SerializedName("categories")
    val categories: List<String>? = null,
    @SerializedName("rewards")
    var rewards: List<Reward?>? = null,
    @SerializedName("rewardsCount")
    val rewardsCount: Int? = null,
    @SerializedName("combos")
    val combos: List<String>? = null
)
