package com.app.ridertrackinglibrary.model.apiresultwrapper

/**
 * The outcome of a rider-tracking API call: a body (possibly null), an error message, or Loading
 * when the network could not be reached.
 */
sealed class ApiResult<out T> {
    data class Success<out T>(val data: T?) : ApiResult<T>()
    data class Error(val error: String) : ApiResult<Nothing>()
    object Loading : ApiResult<Nothing>()
}
