package com.sydevan.personalize.data.model.response

import kotlinx.serialization.Serializable

/**
 * The personalisation settings: the browser id they are for and which screens are personalised.
 */
@Serializable
data class SiteCoreConfigDC(
    val ref: String? = null,
    val menuEnable: Boolean? = null,
    val homeEnable: Boolean? = null,
    val upsellEnable: Boolean? = null,
    val couponEnable: Boolean? = null,
    val loyaltyEnable: Boolean? = null
)
