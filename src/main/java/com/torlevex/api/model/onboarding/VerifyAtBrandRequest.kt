/*
 * Gson request body whose phnNo property serializes under the JSON key fullPhnNo.
 */
package com.torlevex.api.model.onboarding

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class VerifyAtBrandRequest(
    @Expose @SerializedName("fullPhnNo") var phnNo: String,
    @Expose @SerializedName("createProfileVia") var createProfileVia: String,
    @Expose @SerializedName("isWhatsapp") var isWhatsapp: Int = 0,
    @Expose @SerializedName("isGuest") var isGuest: Int = 0
) {
    /**
     * Secondary constructor passes 0 for both isWhatsapp and isGuest, matching their declared
     * defaults.
     */
    constructor(phnNo: String, createProfileVia: String) : this(phnNo, createProfileVia, 0, 0)
}
