package com.torlevex.api.model.config.ridertracking

import com.google.gson.annotations.SerializedName

/**
 * Country setting for rider tracking: the buffer added to the promise time, the texts shown when
 * an order is on hold, the delivery instructions the customer can send the rider, the pop-up
 * texts (call the rider, order not delivered) and the partner's estimated delivery time.
 */
data class AdpRiderTrackingConfigModel(
    @SerializedName("almpBufferTime")
    val almpBufferTime: Int? = null,
    @SerializedName("orderOnHoldMessage")
    val orderOnHoldMessage: OrderOnHoldMessage? = null,
    @SerializedName("deliveryInstructions")
    val deliveryInstructions: DeliveryInstructions? = null,
    @SerializedName("popupMessage")
    val popupMessage: PopupMessage? = null,
    @SerializedName("affiliateEstimateTime")
    val affiliateEstimateTime: Int? = null
) {
    /** The pop-ups' texts: calling the rider, and the order-not-delivered sheet. */
    data class PopupMessage(
        @SerializedName("riderCalling")
        val riderCalling: PopupText? = null,
        @SerializedName("notDelivered")
        val notDelivered: PopupText? = null
    )

    /** One pop-up: its text and its button text, by language. */
    data class PopupText(
        @SerializedName("displayText")
        val displayText: Map<String, String>? = null,
        @SerializedName("ctaText")
        val ctaText: Map<String, String>? = null
    )

    /** The on-hold texts by language, while in the kitchen and for a rider's bike issue. */
    data class OrderOnHoldMessage(
        @SerializedName("inKitchen")
        val inKitchen: Map<String, String>? = null,
        @SerializedName("bikeIssue")
        val bikeIssue: Map<String, String>? = null
    )

    /** The instruction sheet: header and button texts by language, and its options. */
    data class DeliveryInstructions(
        @SerializedName("displayText")
        val displayText: Map<String, String>? = null,
        @SerializedName("ctaText")
        val ctaText: Map<String, String>? = null,
        @SerializedName("options")
        val options: List<DeliveryOption>? = null
    )

    /** One instruction in English, Arabic and French, with its icon. */
    data class DeliveryOption(
        @SerializedName("en")
        val en: String? = null,
        @SerializedName("ar")
        val ar: String? = null,
        @SerializedName("fr")
        val fr: String? = null,
        @SerializedName("iconUrl")
        val iconUrl: String? = null
    )
}
