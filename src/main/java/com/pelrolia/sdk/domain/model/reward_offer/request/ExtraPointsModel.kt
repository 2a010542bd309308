package com.pelrolia.sdk.domain.model.reward_offer.request

import com.google.gson.annotations.SerializedName

/**
 * Asks the partner programme for the points to exchange for this number.
 */
data class ExtraPointsModel(
    @SerializedName("countryCode") val countryCode: String?,
    @SerializedName("phnNo") val phnNo: String?
)
