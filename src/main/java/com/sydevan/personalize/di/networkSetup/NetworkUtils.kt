/*
 * Supplies the parts used to set up the Ktor client: a shared Json instance for content
 * negotiation, a default URL, content type and auth header, debug-only logging, timeouts, and
 * server-error retries that add a retry-count header. It also provides an optional certificate pin
 * on the OkHttp engine and an OkHttp interceptor that fetches a new browserId on a 401 and replays
 * the request. Most values are read from AppSession2 when each block runs, so the session should
 * be filled before the client is built and requests are made.
 */
package com.sydevan.personalize.di.networkSetup

import t.tc.mtm.slky.cegcp.inappui.AppSession2
import app.shared.runtime.support.core.inappui.CustomGsonBuilder
import com.google.gson.Gson
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.okhttp.OkHttpConfig
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.HttpRequestRetry
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.plugins.logging.EMPTY
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import okhttp3.CertificatePinner
import okhttp3.FormBody
import okhttp3.OkHttpClient
import java.net.URI
import java.util.Locale

internal val json = Json {
    configureJson(this)
}

/**
 * Unknown response keys are skipped, default values are written, and null properties are left out
 * of encoded output. Lenient parsing also accepts loosely formatted JSON such as unquoted strings.
 */
private fun configureJson(builder: JsonBuilder) {
    builder.encodeDefaults = true
    builder.ignoreUnknownKeys = true
    builder.explicitNulls = false
    builder.isLenient = true
    builder.prettyPrint = true
}

//Generate Personalization SSL Pinning
internal fun OkHttpConfig.configureSslPinning() {
    // Read host once
    val host = URI(AppSession2.getBaseUrl()).host.orEmpty()

    // Read pin once; short-circuit on null/empty
    AppSession2.getSSLData().sslNetworkKey.orEmpty()
        .takeIf { host.isNotEmpty() && it.isNotEmpty() }
        ?.let { pin ->

            // Build pinner in one fluent chain
            val certificatePinner = CertificatePinner.Builder()
                .add(host, pin)
                .build()

            // The pinned OkHttp client replaces the engine's own client only when both the
            // base-URL host and the pin are non-empty. Otherwise the engine keeps its default
            // client with no pin.
            preconfigured = OkHttpClient.Builder()
                .certificatePinner(certificatePinner)
                .build()
        }
}


// ── Gson lazy holder ─────────────────────────────────────────────────────
private val gsonLazy = lazy { createGson() }

private fun createGson(): Gson = CustomGsonBuilder().build()

// ── HttpClient builder ───────────────────────────────────────────────────
internal fun HttpClientConfig<*>.installContentNegotiation() = install(ContentNegotiation) { configureJsonSupport() }


private fun ContentNegotiation.Config.configureJsonSupport() {
    json(json)
}

internal fun HttpClientConfig<*>.installDefaultRequest() {
    defaultRequest { configureDefaultRequest() }
}

private fun DefaultRequest.DefaultRequestBuilder.configureDefaultRequest() {
    // This base applies to relative paths; cachedPostCall passes a full URL built from getBaseUrl,
    // which takes precedence.
    url(AppSession2.getSiteCoreUrl())
    contentType(ContentType.Application.Json)
    val authToken = AppSession2.getAuthToken()
    if (authToken.isNotEmpty()) {
        // The header name is sent as lowercase authorization, and it is left off entirely when the
        // token is empty.
        header(HttpHeaders.Authorization.lowercase(Locale.ROOT), authToken)
    }
}

// ── Logging ──────────────────────────────────────────────────────────────
internal fun HttpClientConfig<*>.installLogging() = install(Logging) { configureLogging() }

private fun Logging.Config.configureLogging() {

    // Outside debug both the logger and the level are switched off, so no request lines reach the
    // app logger.
    logger = if (!AppSession2.isDebug()) Logger.EMPTY
    else NetworkLogger()

    level = if (AppSession2.isDebug()) LogLevel.ALL else LogLevel.NONE
}

// ── Timeouts ──────────────────────────────────────────────────────────────
internal fun HttpClientConfig<*>.installTimeouts() {
    install(HttpTimeout) { configureTimeouts() }
}

private fun HttpTimeout.HttpTimeoutCapabilityConfiguration.configureTimeouts() {
    // The limits are 15 s for the whole request, 10 s to connect and 15 s between socket packets.
    requestTimeoutMillis = 15_000
    connectTimeoutMillis = 10_000
    socketTimeoutMillis = 15_000
}

// ── Retry & Token Refresh ────────────────────────────────────────────────
internal fun OkHttpClient.Builder.refreshBrowserIdInterceptor() {
    // On a 401, fetches a new browserId and replays the request once. A form body gets browserId
    // added; any other body (JSON, or none for a GET) is replayed as it was.
    addInterceptor { chain ->
        val req = chain.request()
        val resp = chain.proceed(req)

        if (resp.code == HttpStatusCode.Unauthorized.value) {
            // runBlocking holds the OkHttp call thread until the new browserId has been fetched.
            val newBrowserId = runBlocking {
               RefreshBrowserId.fetchNewBrowserId()
            }
            // An empty id means the refresh failed, so the original 401 response goes back to the
            // caller unchanged.
            if (newBrowserId.isNotEmpty()) {
                // store the new browserId and replay the request
                AppSession2.setBrowserId(newBrowserId)
                val newBody = if (req.body !is FormBody) req.body else
                    FormBody.Builder().also { builder ->
                        (req.body as? FormBody)?.let { formBody ->
                            for (i in 0 until formBody.size) {
                                // Existing form fields are copied in order before browserId is
                                // appended.
                                builder.add(formBody.name(i), formBody.value(i))
                            }
                        }
                        // add browserId
                        builder.add("browserId", newBrowserId)
                    }.build()
                val newReq = req.newBuilder()
                    .method(req.method, newBody)
                    .build()
                // release the unauthorized response before replaying
                resp.close()
                // re-issue the original request with the new body
                chain.proceed(newReq)
            } else resp
        } else resp
    }
}


internal fun HttpClientConfig<*>.installRequestRetry(maxRetries: Int = 3, initialDelay: Long = 1000L) {
    install(HttpRequestRetry) { configureRequestRetry(maxRetries) }
}

private fun HttpRequestRetry.Configuration.configureRequestRetry(maxRetries: Int) {
    // Retries only on 5xx responses, up to maxRetries more attempts after the first, with delays
    // that grow exponentially.
    retryOnServerErrors(maxRetries = maxRetries)
    exponentialDelay()
    modifyRequest { request -> addRetryCountHeader(this, request) }
}

private fun addRetryCountHeader(context: HttpRequestRetry.ModifyRequestContext, request: HttpRequestBuilder) {
    // Each retried request carries its retry number in the x-retry-count header.
    request.headers.append("x-retry-count", context.retryCount.toString())
}
