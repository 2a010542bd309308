package com.pelrolia.sdk.domain.model.config

import com.google.gson.annotations.SerializedName

/**
 * The partner programme's popups (log in, success) and the country they apply to.
 */
data class SolmeNoPopupData(
    @SerializedName("loginPopup")
    val loginPopup: Popup? = null,
    @SerializedName("successPopup")
    val successPopup: Popup? = null,
    @SerializedName("countryCode")
    val countryCode: String? = null
) {
    /** Title, description and button text of a popup. */
    data class Popup(
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("desc")
        val desc: String? = null,
        @SerializedName("cta")
        val cta: String? = null
    )
}
