/*
 * OkHttp calls authenticate when a server rejects a request for authentication. It asks the
 * delegate for a refresh call, runs it synchronously, and stores any returned accessToken header
 * in SolmeNoPrefManager. It then rebuilds the original request with a retrycount header raised by
 * one. Returning null tells OkHttp to give up and hand the rejected response back to the caller.
 */
package com.solmeno.data.remote

import android.text.TextUtils
import com.solmeno.common.base_response.BaseResponse
import com.solmeno.common.preference.SolmeNoPrefManager
import java.io.IOException
import java.net.HttpURLConnection
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import retrofit2.Call

internal open class AccessTokenAuthenticator(val delegate: AuthDelegate) : Authenticator {
    companion object {
        private val TAG = "AccessTokenAuthenticato"
    }

    interface AuthDelegate {
        fun refreshAccessToken(): Call<BaseResponse<Void>>?
    }

    private var retryRefreshApiCount = 0

    @Throws(IOException::class)
    override fun authenticate(route: Route?, response: Response): Request? {
        var request: Request? = null
        // Retries stop once the header reaches 2, so a request is rebuilt at most twice. Requests
        // whose path contains refresh are never retried, so a failing refresh does not start
        // another refresh.
        if (getRetryCount(response) < 2 && !isRefreshTokenRequest(response)) {
            ++retryRefreshApiCount
            val call: Call<BaseResponse<Void>>? = delegate.refreshAccessToken()
            // execute blocks the OkHttp thread until the refresh finishes. A null call from the
            // delegate leaves refreshResponse null, and the else branch runs.
            val refreshResponse: retrofit2.Response<BaseResponse<Void>>? = call?.execute()
            if (refreshResponse != null && refreshResponse.code() == HttpURLConnection.HTTP_OK) {
                val accessToken = refreshResponse.headers()["accessToken"]
                accessToken?.let { savedAccessToken ->
                    SolmeNoPrefManager.saveAccessToken(savedAccessToken)
                }
                // The retry keeps the original request, adding the new bearer token when the
                // refresh returned one, e.g. retrycount 0 becomes 1.
                request = response.request.newBuilder()
                    .header("retrycount", (getRetryCount(response) + 1).toString())
                    .apply { if (accessToken != null) header("Authorization", "Bearer $accessToken") }
                    .build()
            } else {
                // Without a new token only the retry counter is bumped
                request = response.request.newBuilder()
                    .header("retrycount", (getRetryCount(response) + 1).toString())
                    .build()
            }
        }
        return request
    }

    private fun getRetryCount(response: Response): Int {
        var count = 0
        // An absent or empty header counts as 0; otherwise the header value is parsed as an
        // integer.
        count = if (TextUtils.isEmpty(response.request.header("retrycount"))
        ) 0 else if (response.request.header("retrycount")
                ?.toInt() != null
        ) response.request.header("retrycount")
            ?.toInt()!! else 1
        return count
    }

    private fun isRefreshTokenRequest(response: Response): Boolean {
        val urlPath = response.request.url.toUrl().path
        // Any path containing refresh matches, e.g. /auth/refresh-token.
        return urlPath.contains("refresh")
    }
}
