package com.pelrolia.sdk.domain.model.member.response.member

import com.google.gson.annotations.SerializedName

/**
 * A loyalty member: their first name, points and membership status.
 */
data class LoyaltyMemberDetailModel(
    @SerializedName("firstName")
    val firstName: String? = null,
    @SerializedName("pointMetrics")
    val pointMetrics: PointMetrics? = null,
    @SerializedName("memberStatus")
    val memberStatus: String? = null
)
