package com.sydevan.personalize.data.model.response

import androidx.annotation.Keep
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * Each section is held as JsonElement and stays null when its key is absent.
 */
@Keep
data class PersonalizeHomeDC(
    @SerializedName("hero_banner") val heroBanner: JsonElement? = null,
    @SerializedName("category") val category: JsonElement? = null,
    @SerializedName("bestsellers") val bestSellers: JsonElement? = null,
)
