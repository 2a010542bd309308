package com.sydevan.personalize.domain.model.sdkEventModel

/**
 * A product (or coupon) the user looked at, or the banner media they opened.
 */
data class ProductEventModel(
    val productId: String? = null,
    val mediaUrl: String? = null
) : PersonalizeBaseEvent()
