package com.app.ridertrackinglibrary.utils

/**
 * Which stage of an order an ETA counts from: PREPARING counts from when it was ordered.
 */
enum class OrderPhase {
    PREPARING
}
