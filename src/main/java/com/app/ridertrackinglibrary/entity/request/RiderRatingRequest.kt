package com.app.ridertrackinglibrary.entity.request

/**
 * Asks for the rating already given to a rider.
 */
data class RiderRatingRequest(
    val riderId: String?,
    val storeId: String?
)
