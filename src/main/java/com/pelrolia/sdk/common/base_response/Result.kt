package com.pelrolia.sdk.common.base_response

/**
 * Outcome of a loyalty-service call: its data on success, its failure otherwise.
 */
class Result<T>(
    val data: T?,
    val pelroliaFailureResponse: PelroliaFailureResponse?,
    val isSuccessful: Boolean
)
