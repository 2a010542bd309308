package com.sydevan.personalize.domain.model.sdkEventModel

/**
 * A placed order with its lines.
 */
data class PlaceOrderEventDC(
    val paymentType: String?,
    val currency: String?,
    val items: List<OrderItem>,
    val orderedAt: String?,
    val paymentName: String?,
    val total: Double,
    val orderId: String?,
    val status: String?
) : PersonalizeBaseEvent() {

    /** One line of the order. */
    data class OrderItem(
        val currency: String?,
        val name: String?,
        val orderedAt: String?,
        val price: Double,
        val productId: String?,
        val quantity: Int,
        val referenceId: String?,
        val status: String?,
        val categoryId: String?
    )
}
