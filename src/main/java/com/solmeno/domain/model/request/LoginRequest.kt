/*
 * Body for the authentication call. Gson writes phoneNumber under "phnNo", and the other two
 * fields keep their property names.
 */
package com.solmeno.domain.model.request

import com.google.gson.annotations.SerializedName

data class LoginRequest(
    @SerializedName("cCode") val cCode: String,
    @SerializedName("phnNo") val phoneNumber: String,
    @SerializedName("enableMarketingConsent") val enableMarketingConsent: Boolean
)
