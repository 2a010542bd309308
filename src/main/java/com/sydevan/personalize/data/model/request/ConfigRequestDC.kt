package com.sydevan.personalize.data.model.request

import kotlinx.serialization.Serializable
import t.tc.mtm.slky.cegcp.inappui.AppSession2

/**
 * What a personalised answer is asked for: this install's browser id, and the language and
 * country it is shown in (for loyalty, the kind of content: REWARDS or BANNERS). SiteCoreObject is
 * the profile host's settings request.
 */
@Serializable
data class ConfigRequestDC @JvmOverloads constructor(
    val browserId: String? = null,
    val language: String? = null,
    val country: String? = null,
    val loyaltyType: String? = null
) {
    @Serializable
    data class SiteCoreObject(
        val clientKey: String? = null,
        val browserId: String? = null,
        val channel: String? = null,
        val language: String? = null,
        val pointOfSale: String? = null
    )
}

/**
 * The personalised request of this browser id, in the language and country of the screen that
 * asked last, else of the session.
 */
fun String.toHomeContentRequest(): ConfigRequestDC = AppSession2.getRegionConfig().let {
    val params = AppSession2.searchParams
    ConfigRequestDC(this, params?.language ?: it.language, params?.country ?: it.country)
}
