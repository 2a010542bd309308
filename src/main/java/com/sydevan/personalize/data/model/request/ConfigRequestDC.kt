package com.sydevan.personalize.data.model.request

import kotlinx.serialization.Serializable
import t.tc.mtm.slky.cegcp.inappui.AppSession2

/**
 * What a personalised answer is asked for: this install's browser id, and the language and
 * country it is shown in. SiteCoreObject is the profile host's settings request.
 */
@Serializable
data class ConfigRequestDC(
    val browserId: String? = null,
    val language: String? = null,
    val country: String? = null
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

/** The personalised home request of this browser id, in the session's language and country. */
fun String.toHomeContentRequest(): ConfigRequestDC =
    AppSession2.getRegionConfig().let { ConfigRequestDC(this, it.language, it.country) }
