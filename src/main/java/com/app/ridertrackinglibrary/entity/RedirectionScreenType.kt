package com.app.ridertrackinglibrary.entity

/**
 * Where the tracking screens hand the user back to the app.
 */
enum class RedirectionScreenType {
    HOME_BUTTON_PRESSED,
    BACK_BUTTON_PRESSED,
    PIP_MODE_CLOSED,
    KFC_CARE,
    ORDER_DETAILS,
    ORDER_FEEDBACK,
    ORDER_STATUS_FRAGMENT,
    RIDER_TRACKING_SCREEN,
    NOTIFY_HOME_WIDGET_ITEM_REMOVED,
    OPEN_COMPLETE_PROFILE_SCREEN
}
