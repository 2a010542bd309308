package com.pelrolia.sdk.domain.model.config

import com.google.gson.annotations.SerializedName

/**
 * The loyalty settings of one language: the welcome popup and the home widget's images.
 */
data class Content(
    @SerializedName("welcomePopUpData")
    val welcomePopUpData: WelcomePopUpData? = null,
    @SerializedName("homeWidgetImage")
    val homeWidgetImage: HomeWidgetImage? = null
) {
    /** The home widget's image for signed-in and signed-out users, and whether it is an animation. */
    data class HomeWidgetImage(
        @SerializedName("mediaType")
        val mediaType: String? = null,
        @SerializedName("loggedInImg")
        val loggedInImg: String? = null,
        @SerializedName("nonLoggedInImg")
        val nonLoggedInImg: String? = null
    )
}
