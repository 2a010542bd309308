package com.app.ridertrackinglibrary.entity.response

import com.google.gson.annotations.SerializedName

/**
 * The rider service's access token, as the order's tracking document carries it.
 */
class AlmpAccessTokenResponse(
    @SerializedName("accessToken")
    val accessToken: String? = null
)
