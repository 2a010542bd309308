package com.sydevan.personalize.domain.model.sdkEventModel.enums

/**
 * The screen an event comes from; its name is sent as the event's page.
 */
enum class EventScreenName {
    SPLASH,
    HOME_HERO_BANNER,
    HOME_BEST_SELLER,
    HOME_CATEGORY,
    MENU_LIST,
    DEALS_AND_OFFERS,
    CART_UPSELL,
    ADD_TO_CART,
    THANK_YOU,
    LOYALTY_BANNER,
    LOYALTY_REWARDS;

    val eventName: String
        get() = name
}
