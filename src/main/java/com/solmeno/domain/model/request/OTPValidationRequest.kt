/*
 * Body for OTP validation that pairs the code with its otpId, and both JSON keys match the
 * property names.
 */
package com.solmeno.domain.model.request

import com.google.gson.annotations.SerializedName

data class OTPValidationRequest(
    @SerializedName("otp") val otp: String,
    @SerializedName("otpId") val otpId: String
)
