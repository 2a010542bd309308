package com.solmeno.domain.model.request

import app.core.shared.runtime.lib.inappui.JsonName

/**
 * Login request body. phoneNumber is annotated with the JSON name "phnNo".
 */
data class LoginRequest(
    @JsonName("cCode") val cCode: String,
    @JsonName("phnNo") val phoneNumber: String,
    @JsonName("enableMarketingConsent") val enableMarketingConsent: Boolean
)
