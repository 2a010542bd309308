package com.sydevan.personalize.data.model.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The personalised order of a category's products.
 */
@Keep
data class ProductSequenceDC(
    @SerializedName("categoryId") val categoryId: Int? = null,
    @SerializedName("productIds") val productIds: List<Int>? = emptyList()
)
