package com.torlevex.api.model.config.ridertracking

import com.google.gson.annotations.SerializedName

/**
 * Country setting for rider tracking: the buffer added to the promise time, the texts shown when
 * an order is on hold, and the delivery instructions the customer can send the rider.
 */
data class AdpRiderTrackingConfigModel(
    @SerializedName("almpBufferTime")
    val almpBufferTime: Int? = null,
    @SerializedName("orderOnHoldMessage")
    val orderOnHoldMessage: OrderOnHoldMessage? = null,
    @SerializedName("deliveryInstructions")
    val deliveryInstructions: DeliveryInstructions? = null
) {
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
