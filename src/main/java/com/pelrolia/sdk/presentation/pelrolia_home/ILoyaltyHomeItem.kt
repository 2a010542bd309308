/*
 * Holds integer view-type codes for the loyalty home list. LoyaltyHomeAdapter maps positions 0 to
 * 4 onto the codes of equal value.
 */
package com.pelrolia.sdk.presentation.pelrolia_home

interface ILoyaltyHomeItem {
    companion object {
        const val LOYALTY_BANNER = 0
        const val LOYALTY_MORE_POINTS = 1
        const val LOYALTY_UNLOCK_VOUCHER = 2
        const val LOYALTY_OFFER = 3
        const val LOYALTY_REWARDS_HISTORY = 4
        const val PERSONALIZED_LOYALTY_REWARDS = 6
        const val PERSONALIZED_LOYALTY_BANNERS = 7

    }
}
