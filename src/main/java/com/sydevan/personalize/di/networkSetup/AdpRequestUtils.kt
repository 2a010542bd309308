/*
 * Builds the shared request headers and sends cached JSON POST calls. cachedPostCall adds the
 * session base URL to the endpoint, turns the request object into a hash key, and returns the
 * response stored in ResponseCache for that URL and key when there is one. Otherwise it posts on
 * the IO dispatcher with the common headers, stores the body text and returns it.
 */
package com.sydevan.personalize.di.networkSetup

import app.shared.Logger
import t.tc.mtm.slky.cegcp.inappui.AppSession2
import app.shared.runtime.support.core.inappui.ByteHexFormatter
import app.shared.runtime.support.core.inappui.JsonNormalizer
import t.tc.mtm.slky.cegcp.inappui.ResponseCache
import com.sydevan.personalize.data.model.request.ConfigRequestDC
import io.ktor.client.HttpClient
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpMessageBuilder
import io.ktor.http.HttpMethod
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import java.security.MessageDigest

fun addDefaultHeaders(builder: HttpMessageBuilder) {
    addRequestHeaders(builder)
}

suspend fun HttpClient.cachedPostCall(
    endpoint: String,
    configRequestDC: ConfigRequestDC
): String {
    // The cache is keyed by the full URL plus the hash, so the same body sent to two endpoints
    // gets two entries.
    val url = prependBaseUrl(endpoint)

    // --- normalize + MD5 hash ---
    val normalized =
        JsonNormalizer.normalize(Json.parseToJsonElement(Json.encodeToString(configRequestDC)))

    // The hash is taken over the normalized form, so two requests whose JSON normalizes to the
    // same text share one cache entry.
    val bytes = MessageDigest.getInstance("MD5")
        .digest(normalized.toString().toByteArray())

    // Each of the 16 digest bytes is formatted, and the pieces are joined with no separator.
    val hashKey = bytes.joinToString("") {
        ByteHexFormatter.format(it)
    }
    Logger.log("Generated Hash Key is $hashKey")


    // --- Cache check ---
    ResponseCache.getCachedData(url, hashKey)?.let {
        return it
    }

    // --- Network call ---

    return withContext(Dispatchers.IO) {

        val response = this@cachedPostCall.post {
            method = HttpMethod.Post
            url(url)
            addDefaultHeaders(this)
            setBody(configRequestDC)
        }.bodyAsText()

        // This line runs only when the post and the body read both succeed; a thrown error skips
        // storing and reaches the caller.
        ResponseCache.storeEntry(url, hashKey, response)

        response
    }
}

fun prependBaseUrl(url: String): String = AppSession2.getBaseUrl() + url



private fun addRequestHeaders(builder: HttpMessageBuilder) {
    val dInfo = AppSession2.getAppInfo()
    val regionConfig =AppSession2.getRegionConfig()

    with(builder) {
        header("language", regionConfig.language ?: "")
        header("brand", regionConfig.brand?.uppercase() ?: "")
        header("Content-Type", "application/json")
        header("country", regionConfig.country)
        header("deviceid", dInfo.deviceId)
        header("truecountry", dInfo.trueCountry)
        header("timezone", dInfo.timezone)
        header("channel", "app")
        header("appversion", dInfo.appVersion)
        header("devicemodel", dInfo.deviceModel)
        header("devicetype", "ANDROID")
        header("osversion", dInfo.osVersion)
    }
}
