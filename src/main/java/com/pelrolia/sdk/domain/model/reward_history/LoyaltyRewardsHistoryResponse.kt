package com.pelrolia.sdk.domain.model.reward_history

import com.google.gson.annotations.SerializedName

/**
 * A page of the member's points history, and whether another page follows.
 */
data class LoyaltyRewardsHistoryResponse(
    @SerializedName("rewardsHistoryList")
    val rewardsHistoryList: List<RewardHistory>? = null,
    @SerializedName("isNextPage")
    val isNextPage: Boolean? = null
)
