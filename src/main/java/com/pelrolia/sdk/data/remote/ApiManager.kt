package com.pelrolia.sdk.data.remote

import app.shared.AppPreferences
import app.shared.TokenAuthenticator
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Holds the loyalty service, built on the app's base URL and signed in with the app's tokens
 * (a 401 refreshes them through the app's ApiManager).
 */
class ApiManager {
    var pelroliaService: PelroliaService? = null

    init {
        val client = OkHttpClient.Builder()
            .authenticator(TokenAuthenticator { app.shared.ApiManager.getInstance().refreshToken() })
            .addInterceptor { chain ->
                chain.proceed(
                    chain.request().newBuilder()
                        .header("Authorization", "Bearer " + AppPreferences.getInstance().accessToken)
                        .header("language", AppPreferences.getInstance().localeKey ?: "En")
                        .build()
                )
            }
            .build()
        pelroliaService = Retrofit.Builder()
            .baseUrl(AppPreferences.getInstance().baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
            .create(PelroliaService::class.java)
    }

    object Instance {
        val apiManagerInstance: ApiManager by lazy { ApiManager() }
    }
}
