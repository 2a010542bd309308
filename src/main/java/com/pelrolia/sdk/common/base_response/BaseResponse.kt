/*
 * Gson fills each field from the JSON key named in its SerializedName; absent keys keep the
 * defaults, zero or null.
 */
package com.pelrolia.sdk.common.base_response

import com.google.gson.annotations.SerializedName

/**
 * The loyalty service's response envelope.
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
}
