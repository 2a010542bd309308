package com.pelrolia.sdk.domain.model.potential_earning.response

import com.google.gson.annotations.SerializedName

/**
 * Points the cart would earn, whether to show them, whether the store takes part, and the text
 * of the info popup.
 */
data class LoyaltyPotentialEarningResponse(
    @SerializedName("earnEstimates")
    val earnEstimates: Double? = null,
    @SerializedName("showEstimates")
    val showEstimates: Boolean = false,
    @SerializedName("isStoreEnabled")
    val isStoreEnabled: Boolean = false,
    @SerializedName("popUpDesc")
    var popUpDesc: String? = null
)
