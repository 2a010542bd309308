package com.pelrolia.sdk.domain.model.reward_offer

/**
 * Which alert the loyalty home screen shows, and whether it is showing.
 */
data class AlertModel(
    var type: Int,
    var isShown: Boolean
)
