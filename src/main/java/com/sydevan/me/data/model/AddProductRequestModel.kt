/*
 * Holds a product-add request as nullable strings that all default to null, so callers can pass
 * any subset by named arguments.
 */
package com.sydevan.me.data.model

data class AddProductRequestModel(
    val type: String? = null,
    val item_id: String? = null,
    val name: String? = null,
    val orderedAt: String? = null,
    val quantity: String? = null,
    val price: String? = null,
    val productId: String? = null,
    val currency: String? = null,
    val originalPrice: String? = null,
    val originalCurrencyCode: String? = null,
    val referenceId: String? = null
)
