package com.app.ridertrackinglibrary.entity

/**
 * The rider service the SDK calls: the environment its endpoints are resolved for (their {env}
 * path part), its base URL, the time each call phase may take (seconds), whether its certificate
 * is pinned, and the bearer token sent with each call (refreshed from the order's document).
 */
data class EnvironmentData(
    val env: String,
    val baseUrl: String = "",
    val apiTimeOut: Long = 30,
    val isSslEnable: Boolean = false,
    var apiAccessToken: String = ""
)
