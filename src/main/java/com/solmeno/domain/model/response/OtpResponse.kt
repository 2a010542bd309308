package com.solmeno.domain.model.response

/**
 * Answer of the partner OTP check; callers only check that it came.
 */
class OtpResponse
