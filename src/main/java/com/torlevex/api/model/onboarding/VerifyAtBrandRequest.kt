package com.torlevex.api.model.onboarding

import vendor.lib.json.shaded.core.inappui.Exposed
import vendor.lib.json.shaded.core.inappui.JsonKey

/**
 * Property phnNo is keyed as fullPhnNo in JSON.
 */
data class VerifyAtBrandRequest(
    @Exposed @JsonKey("fullPhnNo") var phnNo: String,
    @Exposed @JsonKey("createProfileVia") var createProfileVia: String,
    @Exposed @JsonKey("isWhatsapp") var isWhatsapp: Int = 0,
    @Exposed @JsonKey("isGuest") var isGuest: Int = 0
) {
    /**
     * Passes 0 for both flags, matching their defaults.
     */
    constructor(phnNo: String, createProfileVia: String) : this(phnNo, createProfileVia, 0, 0)
}
