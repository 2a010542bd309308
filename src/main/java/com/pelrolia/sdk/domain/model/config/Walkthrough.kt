/*
 * Walkthrough data that Gson maps from JSON, with the content array read into mTourList; it does
 * not implement Parcelable.
 */
package com.pelrolia.sdk.domain.model.config

import com.google.gson.annotations.SerializedName

data class Walkthrough(
    @SerializedName(value = "banner")
    val banner: String?,
    @SerializedName(value = "content")
    val mTourList: List<Content>,
    @SerializedName(value = "mediaType")
    val mediaType: String?,
    @SerializedName(value = "dormantBanner")
    val dormantBanner: String?,
)
