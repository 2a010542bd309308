package com.pelrolia.sdk.presentation.pelrolia_home.adapter

/**
 * Told which FAQ row is opened (-1: none).
 */
interface LoyaltyFaqListener {
    fun collsapExpendClick(selectedPosition: Int)
}
