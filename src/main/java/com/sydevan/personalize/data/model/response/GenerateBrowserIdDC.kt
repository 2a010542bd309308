package com.sydevan.personalize.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The profile host's answer to a browser-id request or an event: the browser id (ref) and status.
 */
@Serializable
data class GenerateBrowserIdDC(
    val ref: String? = null,
    val status: String? = null,
    val version: String? = null,
    @SerialName("client_key")
    val clientKey: String? = null
)
