package com.pelrolia.sdk.domain.model.config

import com.google.gson.annotations.SerializedName

/**
 * The partner-points widget of the loyalty home in its three forms (transfer points, exchange
 * points, activate the partner account): each one's title, text, button and how-it-works details.
 */
data class SolmeNoWidgetData(
    @SerializedName("transfer")
    val transfer: Section? = null,
    @SerializedName("exchangePoints")
    val exchangePoints: Section? = null,
    @SerializedName("activateAmr")
    val activateAmr: Section? = null
) {
    data class Section(
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("desc")
        val desc: String? = null,
        @SerializedName("cta")
        val cta: String? = null,
        @SerializedName("details")
        val details: Details? = null,
        @SerializedName("note")
        val note: String? = null
    )

    data class Details(
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("description")
        val description: String? = null,
        @SerializedName("question")
        val question: String? = null,
        @SerializedName("answers")
        val answers: List<String>? = null
    )
}
