package com.sydevan.personalize.domain.model.sdkEventModel

/**
 * A product added to the cart, with its prices and the cart it went into.
 */
data class AddProductEventDC(
    val currency: String?,
    val productId: String?,
    val name: String?,
    val context: String?,
    val productCurrency: String?,
    val originalPrice: Double,
    val price: Double,
    val referenceId: String?,
    val quantity: Int,
    val cartId: String?,
    val type: String?
) : PersonalizeBaseEvent()
