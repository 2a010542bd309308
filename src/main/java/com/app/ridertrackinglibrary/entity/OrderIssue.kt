package com.app.ridertrackinglibrary.entity

/**
 * Why live tracking of a delivery is limited.
 */
enum class OrderIssue {
    NO_TRACKING,
    INTEGRATED_PARTNER,
    RIDER_ISSUE,
    RAINING,
    FESTIVAL
}
