package com.sydevan.personalize.data.model.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Personalised product tags: each tag with the products that carry it.
 */
@Keep
data class PersonalizeProductTagDC(
    @SerializedName("list") val list: List<TagModel?>? = emptyList()
) {
    /** A tag and the ids of its products. */
    @Keep
    data class TagModel(
        @SerializedName("tag") val tag: String? = null,
        @SerializedName("productIds") val productIds: List<Int> = emptyList()
    )
}
