package com.sydevan.personalize.data.model.response

import androidx.annotation.Keep
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * Personalised loyalty rewards or banners, parsed further by the loyalty screen.
 */
@Keep
data class LoyaltyRewardsDC(
    @SerializedName("list") val list: JsonElement? = null
)
