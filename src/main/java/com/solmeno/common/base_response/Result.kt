package com.solmeno.common.base_response

/**
 * Outcome of a partner-service call: its data on success, its failure otherwise.
 */
class Result<T>(
    val data: T?,
    val statusCode: Int,
    val message: String?,
    val failureResponse: AMRPelroliaFailureResponse?,
    val status: Status
) {
    constructor(data: T?, failureResponse: AMRPelroliaFailureResponse?, status: Status) :
            this(data, 0, null, failureResponse, status)

    enum class Status {
        SUCCESS, FAILURE
    }
}
