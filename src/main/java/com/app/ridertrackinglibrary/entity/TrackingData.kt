package com.app.ridertrackinglibrary.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the tracking service is started with: the order, its store and delivery points, the
 * store's promise and buffer times, and what was last known of the rider.
 */
@Parcelize
data class TrackingData(
    val orderId: String? = null,
    val sourceLat: Double? = null,
    val sourceLng: Double? = null,
    val destinationLat: Double? = null,
    val destinationLng: Double? = null,
    val storePromiseTime: Int? = null,
    val storeBufferTime: Int? = null,
    val riderName: String? = null,
    val almpOrderStatus: RiderOrderStatusEnum? = null,
    val etaTime: Long? = null,
    val isOrderOnHold: Boolean? = null,
    val orderCreateAt: String? = null
) : Parcelable
