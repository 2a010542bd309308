/*
 * Carries a menu response parsed by Gson: category ids, product sequence entries and raw
 * recommended-products JSON.
 */
package com.sydevan.personalize.data.model.response

import androidx.annotation.Keep
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * Absent list keys keep their empty defaults, but an explicit JSON null yields null.
 */
@Keep
data class PersonalizeMenuDC(
    @SerializedName("categories") val categories: List<Int>? = emptyList(),
    @SerializedName("productSequence") val productSequence: List<ProductSequenceDC>? = emptyList(),
    @SerializedName("recommendedProducts") val recommendedProducts: JsonElement? = null,
)
