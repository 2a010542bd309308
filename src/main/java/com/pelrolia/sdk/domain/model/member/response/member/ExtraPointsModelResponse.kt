package com.pelrolia.sdk.domain.model.member.response.member

import com.google.gson.annotations.SerializedName

/**
 * Answer of the partner points exchange: the member's points there in all (total).
 */
class ExtraPointsModelResponse {
    @SerializedName("total")
    val total: Int = 0
}
