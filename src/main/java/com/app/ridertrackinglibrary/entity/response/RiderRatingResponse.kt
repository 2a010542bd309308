package com.app.ridertrackinglibrary.entity.response

import com.google.gson.annotations.SerializedName

/**
 * A rider's rating as the rider service keeps it.
 */
data class RiderRatingResponse(
    @SerializedName("rating")
    val rating: Float? = null
)
