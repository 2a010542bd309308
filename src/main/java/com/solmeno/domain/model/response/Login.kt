package com.solmeno.domain.model.response

/**
 * A partner account found for the phone number: its holder's name and full number.
 */
data class Login(
    val name: String? = null,
    val fullPhnNo: String? = null
)
