package com.pelrolia.sdk.domain.model.reward_history

import com.google.gson.annotations.SerializedName

/**
 * A page of the member's points history, whether another page follows, and the member's unlocked
 * vouchers.
 */
data class LoyaltyRewardsHistoryResponse(
    @SerializedName("rewardsHistoryList")
    val rewardsHistoryList: List<RewardHistory>? = null,
    @SerializedName("isNextPage")
    val isNextPage: Boolean? = null,
    @SerializedName("vouchers")
    val vouchers: List<Voucher>? = null
)
