package com.sydevan.personalize.domain.model.sdkModel

/**
 * The loyalty content a personalised loyalty call asks for.
 */
enum class LoyaltyType {
    REWARDS,
    BANNERS
}
