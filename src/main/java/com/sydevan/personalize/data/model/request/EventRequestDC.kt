package com.sydevan.personalize.data.model.request

/**
 * An event sent to the personalisation profile host: who (browser id), from where (channel,
 * language, country, store location, app version), and what (event type and screen).
 */
data class EventRequestDC(
    val browserId: String?,
    val channel: String,
    val language: String,
    val pos: String,
    val locationId: String,
    val appVersion: String,
    val type: String,
    val page: String
)
