package com.pelrolia.sdk.common.base_response

/**
 * Why a loyalty-service call failed: the code and message of its error envelope, and which call
 * it came from (API_TYPE, set by the caller).
 */
class PelroliaFailureResponse(var code: Int, var message: String?) {
    var API_TYPE: Int = 0
}
