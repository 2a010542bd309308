package com.sydevan.personalize.di.networkSetup

import com.google.gson.JsonParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import t.tc.mtm.slky.cegcp.inappui.AppSession2

/**
 * Asks the profile host for a new browser id when the current one is refused; "" when none comes.
 * It uses a client of its own, since it runs inside the personalisation client's interceptor.
 */
object RefreshBrowserId {
    private val client = OkHttpClient()

    suspend fun fetchNewBrowserId(): String = withContext(Dispatchers.IO) {
        val url = (AppSession2.getSiteCoreUrl() + "v1.2/browser/create.json").toHttpUrlOrNull()
            ?.newBuilder()?.addQueryParameter("client_key", AppSession2.clientKey)?.build()
            ?: return@withContext ""
        try {
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                val body = response.body?.string()
                if (!response.isSuccessful || body.isNullOrEmpty()) "" else
                    JsonParser.parseString(body).asJsonObject.get("ref")?.asString.orEmpty()
            }
        } catch (e: Exception) {
            ""
        }
    }
}
