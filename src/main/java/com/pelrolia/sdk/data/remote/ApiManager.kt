package com.pelrolia.sdk.data.remote

import android.os.Handler
import android.os.Looper
import app.shared.AppPreferences
import app.shared.TokenAuthenticator
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Holds the loyalty service, built on the app's base URL and signed in with the app's tokens
 * (a 401 refreshes them through the user service's refresh-token call).
 */
class ApiManager {
    var pelroliaService: PelroliaService? = null

    init {
        val client = OkHttpClient.Builder()
            .authenticator(TokenAuthenticator { pelroliaService!!.refreshToken() })
            .addInterceptor { chain ->
                // The refresh call is signed with the refresh token, every other call with the access token.
                val token = if (chain.request().url.encodedPath.contains("refresh-token")) AppPreferences.getInstance().refreshToken
                else AppPreferences.getInstance().accessToken
                chain.proceed(
                    chain.request().newBuilder()
                        .header("Authorization", "Bearer $token")
                        .header("language", AppPreferences.getInstance().localeKey ?: "En")
                        .build()
                )
            }
            .build()
        pelroliaService = Retrofit.Builder()
            .baseUrl(AppPreferences.getInstance().baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            // Answers come on the main thread, as Retrofit delivers them on a phone.
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .client(client)
            .build()
            .create(PelroliaService::class.java)
    }

    object Instance {
        val apiManagerInstance: ApiManager by lazy { ApiManager() }
    }
}
