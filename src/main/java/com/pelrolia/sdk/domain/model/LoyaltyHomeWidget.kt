package com.pelrolia.sdk.domain.model

/**
 * A row of the loyalty home screen: its kind, the data it shows, the member's points and whether
 * loading its data failed.
 */
data class LoyaltyHomeWidget(
    val widgetType: Int,
    var widgetData: Any?,
    val currentPoints: Int,
    val isApiFailure: Boolean = false
)
