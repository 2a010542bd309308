package com.pelrolia.sdk.domain.model.config

import com.google.gson.annotations.SerializedName

/**
 * The loyalty settings of one language: the welcome popup, the home widget's images, the fewest
 * points a reward takes, the points-expiry line and the partner-points widget. A walk-through
 * step is one too: its title, text and icon.
 */
data class Content(
    @SerializedName("welcomePopUpData")
    val welcomePopUpData: WelcomePopUpData? = null,
    @SerializedName("homeWidgetImage")
    val homeWidgetImage: HomeWidgetImage? = null,
    @SerializedName("couponTypeTagList")
    val couponTypeTagList: List<CouponTypeTag>? = null,
    @SerializedName("walkthrough")
    val walkthrough: Walkthrough? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("desc")
    val desc: String? = null,
    @SerializedName("icon")
    val icon: String? = null,
    @SerializedName("pointExpireText")
    val pointExpireText: String? = null,
    @SerializedName("redemptionThreshold")
    val redemptionThreshold: Int? = null,
    @SerializedName("enablePointsExchange")
    val enablePointsExchange: Boolean? = null,
    @SerializedName("solmeNoWidget")
    val solmeNoWidget: SolmeNoWidgetData? = null
) {
    /** The home widget's image for signed-in and signed-out users, and whether it is an animation. */
    data class HomeWidgetImage(
        @SerializedName("mediaType")
        val mediaType: String? = null,
        @SerializedName("loggedInImg")
        val loggedInImg: String? = null,
        @SerializedName("nonLoggedInImg")
        val nonLoggedInImg: String? = null,
        @SerializedName("noPointsLoggedInImg")
        val noPointsLoggedInImg: String? = null,
        @SerializedName("dormantLoggedIn")
        val dormantLoggedIn: String? = null
    )

    /** A coupon type's tag name and its text in English (value) and Arabic (valueAr). */
    data class CouponTypeTag(
        @SerializedName("name")
        val name: String,
        @SerializedName("value")
        val value: String? = null,
        @SerializedName("valueAr")
        val valueAr: String? = null
    )
}
