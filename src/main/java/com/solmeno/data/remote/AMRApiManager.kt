/*
 * Keeps one Retrofit service paired with the base URL it was built for, and builds it again when
 * the stored URL differs at the moment of access. Every request gets bearer, language, device and
 * client headers from SolmeNoPrefManager, with 30-second connect and read timeouts. The
 * authenticator's refresher calls back into AMRPelroliaService, so the refresh request goes
 * through the same client and its header interceptor.
 */
package com.solmeno.data.remote

import com.solmeno.SolmeNoServices
import com.solmeno.common.base_response.BaseResponse
import com.solmeno.common.preference.SolmeNoPrefManager
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Builds the partner-login service on the partner base URL the SDK stores
 * (SolmeNoPrefManager.saveBaseUrl). A 401 refreshes the token once through
 * AccessTokenAuthenticator.
 */
object AMRApiManager {

    /**
     * Null until the first access. The pair's first value is the URL that each read compares with
     * the stored setting.
     */
    private var built: Pair<String, SolmeNoServices>? = null

    /** The service on the partner base URL stored now; built again when that setting changed. */
    val AMRPelroliaService: SolmeNoServices
        get() = built?.takeIf { it.first == SolmeNoPrefManager.getBaseUrl() }?.second
            ?: build().also { built = SolmeNoPrefManager.getBaseUrl() to it }

    private fun build(): SolmeNoServices {
        val client = OkHttpClient.Builder()
            .authenticator(AccessTokenAuthenticator(refresher))
            .addInterceptor { chain ->
                val request = chain.request()
                // A path containing "refresh-token" carries the refresh token, and every other
                // path carries the access token. A null token still sends "Bearer " with nothing
                // after it.
                val token = if (request.url.encodedPath.contains("refresh-token")) SolmeNoPrefManager.getRefreshToken()
                else SolmeNoPrefManager.getAccessToken()
                chain.proceed(
                    request.newBuilder()
                        .header("Authorization", "Bearer ${token.orEmpty()}")
                        .header("language", SolmeNoPrefManager.getLanguage())
                        .header("deviceid", SolmeNoPrefManager.getDeviceId())
                        .header("clientid", SolmeNoPrefManager.getClientId())
                        .build()
                )
            }
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
        return Retrofit.Builder()
            .baseUrl(SolmeNoPrefManager.getBaseUrl())
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
            .create(SolmeNoServices::class.java)
    }

    /**
     * This is set when the object is initialised, before build can ever run, so the authenticator
     * is never handed a null delegate.
     */
    private val refresher = object : AccessTokenAuthenticator.AuthDelegate {
        override fun refreshAccessToken(): Call<BaseResponse<Void>>? = AMRPelroliaService.refreshToken()
    }
}
