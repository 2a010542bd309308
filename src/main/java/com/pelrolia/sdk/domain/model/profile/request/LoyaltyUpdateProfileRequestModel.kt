package com.pelrolia.sdk.domain.model.profile.request

import com.google.gson.annotations.SerializedName

/**
 * Changes the member's email or name.
 */
data class LoyaltyUpdateProfileRequestModel(
    @SerializedName("email") val email: String?,
    @SerializedName("firstName") val firstName: String?,
    @SerializedName("lastName") val lastName: String?
)
