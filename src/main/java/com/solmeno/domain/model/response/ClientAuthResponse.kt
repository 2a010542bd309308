package com.solmeno.domain.model.response

/**
 * The partner's client id for this app.
 */
data class ClientAuthResponse(
    val clientId: String? = null
)
