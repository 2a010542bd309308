/*
 * Holds one order's live rider-tracking payload: order, store, customer and rider details plus
 * status and timing values. Gson and Firestore can both fill it. Every property is nullable with a
 * default, so Kotlin generates a no-argument constructor on the JVM, and either library can build
 * an instance with any field missing. Coordinates, speed, heading, accuracy and ETA arrive as
 * strings, so callers must parse them and handle null or malformed text.
 */
package com.app.ridertrackinglibrary.entity.response

import com.app.ridertrackinglibrary.entity.RiderOrderStatusEnum
import com.app.ridertrackinglibrary.utils.helper.OrderStatusTypeAdapter
import com.torlevex.api.model.order.OrderHistoryList
import com.google.firebase.firestore.Exclude
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

/**
 * Gson converts almpStatusId through OrderStatusTypeAdapter. almpStatusId and orderStatus are var,
 * so they can be reassigned after parsing. Gson maps almpStoreId to the JSON key tmpKey1, and the
 * property also carries Firestore's Exclude annotation. When built without them, brand, country
 * and orderRef default to an empty string and the time fields default to 0 rather than null.
 */
data class OrderTrackingDataResponse(
    val URL: String? = null,
    val accuracy: String? = null,
    val almpOrderId: String? = null,
    @JsonAdapter(OrderStatusTypeAdapter::class)
    var almpStatusId: RiderOrderStatusEnum? = null,
    val brandId: String? = null,
    val countryId: String? = null,
    val createdAtTimezone: String? = null,
    val customerName: String? = null,
    val customerPhone: String? = null,
    val deliveryLocationLat: String? = null,
    val deliveryLocationLng: String? = null,
    val eta: String? = null,
    val externalOrderId: String? = null,
    val heading: String? = null,
    val inTransit: Boolean? = null,
    val isClubbedOrder: Boolean? = null,
    val isIntegratedPartner: Boolean? = null,
    val isNonIntegratedPartner: Boolean? = null,
    val isCustomerGeofenceIn: Boolean? = null,
    val isOrderOnHold: Boolean? = null,
    val isStoreGeoFenceIn: Boolean? = null,
    val orderId: String? = null,
    val orderPosId: String? = null,
    val orderSourceId: String? = null,
    val orderSourceName: String? = null,
    val orderStatusName: String? = null,
    val plannedDeliveryTimezone: String? = null,
    val posCreatedAtTimezone: String? = null,
    val lastCoordinatesUpdated: String? = null,
    val payloadUpdateTime: String? = null,
    val trackId: String? = null,
    val riderId: String? = null,
    val riderLatitude: String? = null,
    val riderLongitude: String? = null,
    val riderName: String? = null,
    val riderPhone: String? = null,
    val speed: String? = null,
    val storeBSPNumber: String? = null,
    val storeId: String? = null,
    val storeLocationLat: String? = null,
    val storeLocationLng: String? = null,
    val posCreatedAtTimezoneLong: Long? = null,
    @SerializedName("tmpKey1")
    @Exclude
    val almpStoreId: String? = null,
    val brand: String? = "",
    val country: String? = "",
    val inKitchenTime: Long? = 0,
    val orderRef: String? = "",
    var orderStatus: OrderHistoryList.OrderStatus? = null,
    val prepTime: Int? = 0,
    val timestamp: Long? = 0,
    val readyTime: Long? = 0
)
