package com.solmeno.domain.model.response

/**
 * Answer of the partner login: the id of the OTP the partner sent, which its OTP check names.
 */
data class LoginResponse(
    val otpId: String? = null
)
