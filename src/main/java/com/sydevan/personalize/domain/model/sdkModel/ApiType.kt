package com.sydevan.personalize.domain.model.sdkModel

/**
 * The personalised data a screen asks for.
 */
enum class ApiType {
    HOME_API,
    MENU_API,
    PROMOTIONS_API,
    UPSELL_API,
    PERSONALIZE_TAGS_API,
    LOYALTY_BANNERS,
    LOYALTY_REWARDS
}
