package com.app.ridertrackinglibrary.entity.request

/**
 * Messages from the customer to the rider in an open chat.
 */
data class SendMessageRequest(
    val chatIdentifier: String?,
    val countryId: String?,
    val chatType: String?,
    val messages: List<String>?,
    val orderId: String?,
    val storeId: String?
)
