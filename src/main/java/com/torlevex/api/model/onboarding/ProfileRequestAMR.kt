/*
 * Profile data serialized to JSON by Gson; every property has @Expose, so it is still written when
 * Gson filters to exposed fields only.
 */
package com.torlevex.api.model.onboarding

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * dateOfBirth goes out under the key dob; the last three fields default to null, so callers may
 * omit them.
 */
data class ProfileRequestAMR(
    @Expose @SerializedName("phnNo") var phnNo: String,
    @Expose @SerializedName("email") var email: String,
    @Expose @SerializedName("name") var name: String,
    @Expose @SerializedName("cCode") var cCode: String,
    @Expose @SerializedName("isWhatsapp") var isWhatsapp: Int,
    @Expose @SerializedName("enableMarketingConsent") var enableMarketingConsent: Boolean,
    @Expose @SerializedName("dob") var dateOfBirth: String? = null,
    @Expose @SerializedName("gender") var gender: String? = null,
    @Expose @SerializedName("nationality") var nationality: String? = null
)
