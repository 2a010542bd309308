package com.torlevex.api.model.onboarding

import vendor.lib.json.shaded.core.inappui.Exposed
import vendor.lib.json.shaded.core.inappui.JsonKey

/**
 * isWhatsapp is an Int rather than Boolean; dob, gender and nationality default to null, so
 * callers may omit them.
 */
data class ProfileRequestAMR(
    @Exposed @JsonKey("phnNo") var phnNo: String,
    @Exposed @JsonKey("email") var email: String,
    @Exposed @JsonKey("name") var name: String,
    @Exposed @JsonKey("cCode") var cCode: String,
    @Exposed @JsonKey("isWhatsapp") var isWhatsapp: Int,
    @Exposed @JsonKey("enableMarketingConsent") var enableMarketingConsent: Boolean,
    @Exposed @JsonKey("dob") var dateOfBirth: String? = null,
    @Exposed @JsonKey("gender") var gender: String? = null,
    @Exposed @JsonKey("nationality") var nationality: String? = null
)
