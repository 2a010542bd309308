package com.pelrolia.sdk.presentation.pelrolia_home.viewholders

/**
 * A tap on the loyalty home's points alert (earn more points, or points about to expire).
 */
interface MorePointAlertListener {
    fun alertClicked(message: String)
}
