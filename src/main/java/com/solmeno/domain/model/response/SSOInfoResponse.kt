package com.solmeno.domain.model.response

/**
 * Answer of the partner's single-sign-on info call: the member's full phone number, verified by
 * the partner's OTP.
 */
data class SSOInfoResponse(
    val fullPhnNo: String? = null
)
