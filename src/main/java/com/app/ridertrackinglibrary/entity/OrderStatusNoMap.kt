package com.app.ridertrackinglibrary.entity

/**
 * Steps shown when an order is tracked without a map.
 */
enum class OrderStatusNoMap {
    PREPARING,
    OUT_FOR_DELIVERY,
    AT_LOCATION,
    DELIVERED
}
