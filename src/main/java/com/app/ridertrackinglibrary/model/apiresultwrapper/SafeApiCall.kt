/*
 * Runs a suspending Retrofit call and turns its outcome into an ApiResult. A successful response
 * becomes Success with the body. An error response's message comes from its JSON error body.
 * Thrown exceptions become results, except cancellation.
 */
package com.app.ridertrackinglibrary.model.apiresultwrapper

import retrofit2.Response
import t.tc.mtm.slky.cegcp.inappui.ErrorInfo2
import com.google.gson.Gson
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.HttpException
import java.io.IOException
import java.net.UnknownHostException
import kotlin.coroutines.cancellation.CancellationException

private fun parseErrorBody(body: ResponseBody): ErrorInfo2 {
    val gson = Gson()
    return try {
        // The body is read in full, and JSONObject rejects anything that is not a JSON object
        // before Gson maps it; any failure yields the fallback message.
        gson.fromJson(JSONObject(body.charStream().readText()).toString(), ErrorInfo2::class.java)
    } catch (e: Exception) {
        ErrorInfo2("An unknown error occurred")
    }
}

/**
 * Exceptions other than cancellation never escape. A successful response may still wrap a null body.
 */
suspend fun <T : Any>  safeApiCall(   call: suspend () -> Response<T>   ): ApiResult<T> {

    try {

        val response = call()

        return  if (response.isSuccessful) {

            ApiResult.Success(response.body())

        } else {
            val errorBody: ErrorInfo2? = response.errorBody() ?.let { parseErrorBody(it) }
            // The generic text is used when there is no error body or the parsed message is null.
            return ApiResult.Error(errorBody?.message ?: "Error in  parsing")

        }

    } catch (e: Exception) {
        // Rethrown so that coroutine cancellation still propagates instead of becoming a result.
        if (e is CancellationException) throw e
        return when (e) {
            is UnknownHostException, is IOException -> ApiResult.Loading
            is HttpException -> ApiResult.Error("An unknown error occurred")
            else -> ApiResult.Error(e.localizedMessage ?: "An unknown error occurred")
        }
    }

}
