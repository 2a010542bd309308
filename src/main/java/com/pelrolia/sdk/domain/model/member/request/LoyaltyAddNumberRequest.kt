package com.pelrolia.sdk.domain.model.member.request

import com.google.gson.annotations.SerializedName

/**
 * Links the user's verified number to their loyalty membership.
 */
data class LoyaltyAddNumberRequest(
    @SerializedName("brand") val brand: String?,
    @SerializedName("cCode") val cCode: String?,
    @SerializedName("country") val country: String?,
    @SerializedName("email") val email: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("phnNo") val phnNo: String?,
    @SerializedName("accessToken") val accessToken: String?,
    @SerializedName("deviceId") val deviceId: String?
)
