package com.pelrolia.sdk.domain.model.reward_banner

import com.google.gson.annotations.SerializedName

/**
 * The banners of the loyalty home screen.
 */
class RewardHome {
    @SerializedName("superDeals")
    var superDeals: List<SuperDeal>? = null
}
