package com.app.ridertrackinglibrary.entity.request

/**
 * Opens a chat between the customer and the rider of an order.
 */
data class InitiateChatRequest(
    val countryId: String?,
    val customerName: String?,
    val riderId: String?,
    val riderName: String?,
    val chatType: String?,
    val orderId: String?,
    val storeId: String?,
    val trackId: String?
)
