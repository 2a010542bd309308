package com.app.ridertrackinglibrary.entity

/**
 * Where the rider was, and when.
 */
data class RiderLocation(
    val latitude: Double,
    val longitude: Double,
    val time: Long
)
