package com.solmeno.common.base_response

/**
 * Why a partner-service call failed, with the details of its error envelope.
 */
class AMRPelroliaFailureResponse(
    var code: Int,
    var message: String?,
    var status: Status,
    var attributesList: List<Any>?,
    var heading: Heading?
) {
    var note: FailureNote? = null
    var identifier: List<Any>? = null
    var type: String? = null

    enum class Status {
        UNKNOWN_ERROR, SESSION_EXPIRED, CONNECTION_FAILED, NO_INTERNET, EMPTY_DATA
    }
}
