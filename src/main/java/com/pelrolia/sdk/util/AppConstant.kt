package com.pelrolia.sdk.util

/**
 * The names of the partner-points widget's events (views and taps) that the loyalty home hands to
 * its host.
 */
object AppConstant {
    const val VIEW_ACTIVATE_NOW = "ViewActivateNow"
    const val VIEW_CLAIM_ON_WALLA = "ViewClaimOnPartner"
    const val VIEW_EXPLORER_WALLA = "ViewExplorePartner"
    const val CLICK_ACTIVATE_NOW = "ClickActivateNow"
    const val CLICK_CLAIM_ON_WALLA = "ClickClaimOnPartner"
    const val CLICK_EXPLORER_WALLA = "ClickExplorePartner"
    const val CLICK_KNON_MORE_ICON = "ClickKnowMoreIcon"
}
