package com.pelrolia.sdk.domain.model.reward_offer

import com.google.gson.annotations.SerializedName

/**
 * A reward the member can get for points: its texts by language, images, cost and coupon details.
 */
data class Reward(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("label")
    val label: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("heading")
    val heading: Map<String, String>? = null,
    @SerializedName("subHeading")
    val subHeading: Map<String, String>? = null,
    @SerializedName("imageUrl")
    val imageUrl: String? = null,
    @SerializedName("thumbImageUrl")
    val thumbImageUrl: String? = null,
    @SerializedName("pointsNeeded")
    val pointsNeeded: Int = 0,
    @SerializedName("businessValue")
    val businessValue: String? = null,
    @SerializedName("extraJson")
    val extraJson: ExtraJsonData? = null,
    @SerializedName("sequence")
    var sequence: Int? = null
) {
    /** The heading in this language ("En" or "Ar"). */
    fun getLocalizedHeading(language: String?): String? = heading?.get(language)

    /** The subheading in this language ("En" or "Ar"). */
    fun getLocalizedSubHeading(language: String?): String? = subHeading?.get(language)
}
