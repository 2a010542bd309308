package com.pelrolia.sdk.domain.model.reward_banner

import com.google.gson.annotations.SerializedName

/**
 * A banner of the loyalty home screen: its image and its place among the banners.
 */
data class SuperDeal(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("sequence")
    var sequence: Int? = null
)
