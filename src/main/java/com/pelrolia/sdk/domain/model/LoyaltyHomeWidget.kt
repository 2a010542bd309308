package com.pelrolia.sdk.domain.model

/**
 * A row of the loyalty home screen: its kind, the data it shows, the member's points and whether
 * loading its data failed (null: not known yet). An empty slot has type -1.
 */
data class LoyaltyHomeWidget(
    val widgetType: Int = -1,
    var widgetData: Any? = null,
    val currentPoints: Int = 0,
    val isApiFailure: Boolean? = null
)
