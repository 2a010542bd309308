/*
 * Holds a response decoded with kotlinx.serialization whose every field is optional, so any
 * missing key decodes to null.
 */
package com.sydevan.personalize.data.model.response

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fields without SerialName, such as moreInfo, use their Kotlin name as the JSON key.
 */
@Keep
@Serializable
data class PersonalizationModelDC(
    @SerialName("client_key") val clientKey: String? = null,
    @SerialName("customer_ref") val customerRef: String? = null,
    @SerialName("error_msg") val errorMsg: String? = null,
    val moreInfo: String? = null,
    val ref: String? = null,
    val status: String? = null,
    val version: String? = null
)
