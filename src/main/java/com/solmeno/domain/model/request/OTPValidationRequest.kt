package com.solmeno.domain.model.request

import app.core.shared.runtime.lib.inappui.JsonName

/**
 * OTP check body. It sends the entered code together with its otpId.
 */
data class OTPValidationRequest(
    @JsonName("otp") val otp: String,
    @JsonName("otpId") val otpId: String
)
