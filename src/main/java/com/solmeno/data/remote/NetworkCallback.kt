/*
 * Turns Retrofit callbacks for BaseResponse bodies into one Result, which is handed to
 * onSuccessResult for both successes and failures. Successful replies with a body first save
 * non-empty accessToken and refreshToken headers, then wrap the data, status code and message.
 * Error replies are parsed from the error body into an AMRPelroliaFailureResponse. A 401 is marked
 * as session expired, and a 5xx gets a localized generic message. Thrown errors become
 * CONNECTION_FAILED for ConnectException, or a localized generic failure otherwise, and login and
 * OTP URLs get login-specific text.
 */
package com.solmeno.data.remote

import com.solmeno.common.base_response.AMRPelroliaFailureResponse
import com.solmeno.common.base_response.BaseResponse
import com.solmeno.common.base_response.Result
import com.solmeno.common.preference.SolmeNoPrefManager
import com.google.gson.Gson
import java.net.ConnectException
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class NetworkCallback<T> : Callback<BaseResponse<T>> {

    /**
     * Builds an UNKNOWN_ERROR failure with code 0. Its text depends on whether the language is
     * Arabic or anything else, and on whether the call was a login step.
     */
    private fun getFailureResult(t: Throwable, isLoginRequest: Boolean): Result<T> {
        val currentLanguage = SolmeNoPrefManager.getLanguage()
        val message =
            if (currentLanguage.equals("Ar", ignoreCase = true)) {
                if (isLoginRequest)
                    "فشل تسجيل الدخول بسبب مشكلة مؤقتة. يُرجى المحاولة مرة أخرى."
                else "حدث خطأ ما"
            } else {
                if (isLoginRequest)
                    "Login failed due to a temporary issue. Please try again."
                else "Something went wrong"
            }
        val failureResponse = AMRPelroliaFailureResponse(
            0,
            message,
            AMRPelroliaFailureResponse.Status.UNKNOWN_ERROR,
            null, null
        )
        return Result(null, failureResponse, Result.Status.FAILURE)
    }

    private fun getFailureResult(
        failureResponse: Response<BaseResponse<T>>?,
        isLoginRequest: Boolean
    ): Result<T> {
        var localizedMessage: String;
        var status: AMRPelroliaFailureResponse.Status =
            AMRPelroliaFailureResponse.Status.UNKNOWN_ERROR
        // A null response gives a FAILURE Result with no error details at all.
        failureResponse ?: return Result(
            null,
            null,
            Result.Status.FAILURE
        )

        // Starts from the HTTP code and reason phrase with UNKNOWN_ERROR, so these remain if the
        // body cannot be read.
        val response = AMRPelroliaFailureResponse(
            failureResponse.code(), failureResponse.message(),
            status, null, null
        )
        // Fill in the details from the error body; parse failures keep the defaults
        try {
            val body: ResponseBody? = failureResponse.errorBody()
            val data = body?.string()
            // A null or empty body makes fromJson return null. The next field access then throws,
            // and the empty catch keeps the defaults.
            val errorResponse = Gson().fromJson(data, BaseResponse::class.java)

            // These assignments come before the status checks, which still run if the body fails
            // to parse.
            response.code = errorResponse.statusCode
            response.message = errorResponse.message
            response.attributesList = errorResponse.attributesList
            response.heading =  errorResponse.heading
            response.note = errorResponse.note
            response.identifier = errorResponse.identifierList
            response.type = errorResponse.type
        } catch (e: Exception) {
        }
        try {

            // For example, 401 gives SESSION_EXPIRED, 503 keeps UNKNOWN_ERROR but replaces the
            // message, and 404 keeps the status already on response.
            if (failureResponse.code() == 401) {
                status = AMRPelroliaFailureResponse.Status.SESSION_EXPIRED
            } else if (failureResponse.code() >= 500) {
                val currentLanguage = SolmeNoPrefManager.getLanguage()
                localizedMessage = if (currentLanguage.equals("Ar", ignoreCase = true)) {
                    if (isLoginRequest)
                        "فشل تسجيل الدخول بسبب مشكلة مؤقتة. يُرجى المحاولة مرة أخرى."
                    else "حدث خطأ ما"
                } else {
                    if (isLoginRequest)
                        "Login failed due to a temporary issue. Please try again."
                    else "Something went wrong"
                }
                response.message = localizedMessage
            } else {
                status = response.status
            }
            response.status = status
        } catch (e: Exception) {
        }
        return Result(null, response, Result.Status.FAILURE)
    }

    /**
     * Recomputed on every access, so the message follows the current language setting.
     */
    private val failedToConnectFailureResult: Result<T>
        private get() {
            val currentLanguage = SolmeNoPrefManager.getLanguage()
            val message =
                if (currentLanguage.equals(
                        "Ar",
                        ignoreCase = true
                    )
                ) "لا يمكن الاتصال بالخادوم" else "Server is not reachable"
            val failureResponse = AMRPelroliaFailureResponse(
                0,
                message,
                AMRPelroliaFailureResponse.Status.CONNECTION_FAILED,
                null,

                null
            )
            return Result(null, failureResponse, Result.Status.FAILURE)
        }

    private val noNetworkFailureResult: Result<T>
        private get() {
            val currentLanguage = SolmeNoPrefManager.getLanguage()
            val message =
                if (currentLanguage.equals(
                        "Ar",
                        ignoreCase = true
                    )
                ) "لا يوجد إنترنت" else "Server is not reachable"
            val failureResponse = AMRPelroliaFailureResponse(
                0,
                message,
                AMRPelroliaFailureResponse.Status.NO_INTERNET,
                null, null
            )
            return Result(null, failureResponse, Result.Status.FAILURE)
        }

    private fun getSuccessResult(response: Response<BaseResponse<T>>?): Result<T> {
        val result: Result<T>
        if (response != null) {
            val successResult: T? = response.body()?.data
            // A missing body or status code becomes -1.
            val statuscode: Int = response.body()?.statusCode ?: -1
            val message: String? = response.body()?.message
            result = Result(successResult,statuscode,message,null, Result.Status.SUCCESS)
        } else {
            // A null response still counts as SUCCESS, with no data.
            result = Result(null, null, Result.Status.SUCCESS)
        }
        return result
    }


    private fun isPartOfLoginProcess(urlPath: String): Boolean {
        // This is a substring match on the full URL, so any URL containing either path counts as a
        // login step.
        return urlPath.contains("user-service/v1/user/login") ||
                urlPath.contains("/user-service/v1/user/verifyOtp")
    }

    override fun onFailure(call: Call<BaseResponse<T>>, t: Throwable) {
        val result: Result<T>
        // ConnectException gets CONNECTION_FAILED regardless of URL. Other throwables, such as
        // timeouts, get the generic failure.
        if (t is ConnectException) {
            result = failedToConnectFailureResult
        } else {
            val urlPath = call.request().url.toString()
            result = getFailureResult(t, isPartOfLoginProcess(urlPath))
        }
        // Failures are also delivered through onSuccessResult, and the Result status tells them
        // apart.
        onSuccessResult(result)
    }

    override fun onResponse(call: Call<BaseResponse<T>>, response: Response<BaseResponse<T>>) {
        val result: Result<T>
        // A 2xx reply with a null body goes down the failure path.
        if (response.isSuccessful() && response.body() != null) {
            val accessToken =
                response.headers()["accessToken"]
            // Empty header values are ignored, so a stored token is never overwritten with a
            // blank.
            accessToken?.let { token ->
                (if (token.isNotEmpty()) token else null)
                    ?.let { token1 -> SolmeNoPrefManager.saveAccessToken(token1) }
            }
            val refreshToken =
                response.headers()["refreshToken"]
            refreshToken?.let { token -> if (token.isNotEmpty()) token else null }
                ?.let { token1 ->
                    SolmeNoPrefManager.saveRefreshToken(token1)
                }
            result = getSuccessResult(response)
        } else {
            val urlPath = call.request().url.toString()
            result = getFailureResult(response, isPartOfLoginProcess(urlPath))
        }
        onSuccessResult(result)
    }

    /**
     * Receives the outcome of every call, whether it succeeded or failed.
     */
    abstract fun onSuccessResult(result: Result<T>?)
}
