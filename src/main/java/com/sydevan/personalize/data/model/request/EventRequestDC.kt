package com.sydevan.personalize.data.model.request

import com.sydevan.personalize.domain.model.sdkEventModel.PersonalizeBaseEvent
import com.sydevan.personalize.domain.model.sdkEventModel.PlaceOrderEventDC
import t.tc.mtm.slky.cegcp.inappui.EventIdentifiers

/**
 * An event sent to the personalisation profile host: who (browser id), from where (channel,
 * language, country, store location, app version), and what (event type and screen), with the
 * user's identifiers, the product or the order it is about.
 */
data class EventRequestDC(
    val browserId: String?,
    val channel: String,
    val language: String,
    val pos: String,
    val locationId: String,
    val appVersion: String,
    val type: String,
    val page: String
) {
    var identifiers: List<EventIdentifiers>? = null
    var product: PersonalizeBaseEvent? = null
    var order: PlaceOrderEventDC? = null
}
