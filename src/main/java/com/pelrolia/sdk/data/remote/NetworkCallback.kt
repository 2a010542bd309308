package com.pelrolia.sdk.data.remote

import com.google.gson.Gson
import com.pelrolia.sdk.common.base_response.BaseResponse
import com.pelrolia.sdk.common.base_response.PelroliaFailureResponse
import com.pelrolia.sdk.common.base_response.Result
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Turns each Retrofit outcome of a loyalty-service call into a Result handed to onResponse: the
 * envelope's data on a 2xx answer with a body, else a failure with the error envelope's code and
 * message (the HTTP code and message when the body can't be read).
 */
abstract class NetworkCallback<T> : NetworkResultCallback<T & Any>(), Callback<BaseResponse<T & Any>> {

    override fun onResponse(call: Call<BaseResponse<T & Any>>, response: Response<BaseResponse<T & Any>>) {
        val body = response.body()
        if (response.isSuccessful && body != null) {
            onResponse(Result(body.data, null, true))
            return
        }
        val failure = PelroliaFailureResponse(response.code(), response.message())
        try {
            val error = Gson().fromJson(response.errorBody()?.string(), BaseResponse::class.java)
            failure.code = error.statusCode
            failure.message = error.message
        } catch (e: Exception) {
        }
        onResponse(Result(null, failure, false))
    }

    override fun onFailure(call: Call<BaseResponse<T & Any>>, t: Throwable) {
        onResponse(Result(null, PelroliaFailureResponse(0, t.message), false))
    }
}
