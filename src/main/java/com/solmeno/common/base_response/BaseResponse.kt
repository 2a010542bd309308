/*
 * Gson fills each field from the JSON key named in its SerializedName. When a key is absent the
 * field keeps its default, so statusCode reads 0 and every other field reads null.
 */
package com.solmeno.common.base_response

import com.google.gson.annotations.SerializedName

/**
 * The partner service's response envelope.
 */
class BaseResponse<T> {
    @SerializedName("statusCode")
    var statusCode: Int = 0

    @SerializedName("type")
    var type: String? = null

    @SerializedName("data")
    var data: T? = null

    @SerializedName("message")
    var message: String? = null

    @SerializedName("attributes")
    var attributesList: List<Any>? = null

    @SerializedName("note")
    var note: FailureNote? = null

    @SerializedName("heading")
    var heading: Heading? = null

    @SerializedName("identifier")
    var identifierList: List<Any>? = null
}
