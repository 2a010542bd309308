package com.pelrolia.sdk.domain.model.reward_banner

import com.google.gson.annotations.SerializedName

/**
 * The loyalty FAQ.
 */
data class LoyaltyFaqList(
    @SerializedName("list")
    val list: List<LoyaltyFaqListItem>? = null
)
