package com.sydevan.personalize.data.model.response

import kotlinx.serialization.Serializable

/**
 * The profile host's settings answer: the browser id it is for and the personalisation settings,
 * which screens are personalised.
 */
@Serializable
data class SiteCoreConfigDC(
    val ref: String? = null,
    val response: PersonalizationConfig? = null
) {
    @Serializable
    data class PersonalizationConfig(
        val menuEnable: Boolean? = null,
        val homeEnable: Boolean? = null,
        val upsellEnable: Boolean? = null,
        val couponEnable: Boolean? = null,
        val loyaltyEnable: Boolean? = null
    )
}
