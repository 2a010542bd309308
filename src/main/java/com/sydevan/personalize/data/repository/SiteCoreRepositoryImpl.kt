/*
 * Wraps three HTTP calls made through the injected Ktor client: creating a browser id, fetching
 * configuration and logging an event. Each call returns an ApiResult instead of throwing. Every
 * method follows the same path: build the request, decode the response body into the expected
 * type, and turn failures into ApiResult.Error. Only coroutine cancellation escapes to the caller.
 */
package com.sydevan.personalize.data.repository

import t.tc.mtm.slky.cegcp.inappui.ApiResult
import t.tc.mtm.slky.cegcp.inappui.AppSession2
import t.tc.mtm.slky.cegcp.inappui.SideCoreRepository
import com.sydevan.personalize.data.model.request.ConfigRequestDC
import com.sydevan.personalize.data.model.request.EventRequestDC
import com.sydevan.personalize.data.model.response.GenerateBrowserIdDC
import com.sydevan.personalize.data.model.response.SiteCoreConfigDC
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

class SiteCoreRepositoryImpl(private val client: HttpClient) : SideCoreRepository {
    override suspend fun getBrowserId(): ApiResult<GenerateBrowserIdDC> {
        return try {
            val response =
                client.get {
                    url("v1.2/browser/create.json")
                    // The client key is read from AppSession2 on every call, not captured when the
                    // repository is built.
                    parameter("client_key", AppSession2.clientKey)
                }.body<GenerateBrowserIdDC>()
            ApiResult.Success(response)
        } catch (e: CancellationException) {
            // Rethrowing keeps coroutine cancellation working. This catch must stay above the
            // general Exception catch, or cancellation would be reported as an ordinary Error.
            throw e
        } catch (e: ResponseException) {
            // Prefer the server's error body, fall back to the HTTP status text
            val msg = e.response.bodyAsText().ifEmpty { e.response.status.description }
            // For example, a 404 with an empty body yields Error("Not Found", 404).
            ApiResult.Error(msg, e.response.status.value)
        } catch (e: IOException) {
            // Network-level failures carry no HTTP status, so only the message is kept, with null
            // becoming an empty string.
            val msg = e.localizedMessage ?: ""
            ApiResult.Error(msg)
        } catch (e: Exception) {
            val msg = e.localizedMessage ?: ""
            ApiResult.Error(msg)
        }
    }

    override suspend fun config(body: ConfigRequestDC.SiteCoreObject): ApiResult<SiteCoreConfigDC> {
        return try {
            val response =
                client.post {
                    url("v2/callFlows")
                    setBody(body)
                }.body<SiteCoreConfigDC>()
            ApiResult.Success(response)
        } catch (e: CancellationException) {
            throw e
        } catch (e: ResponseException) {
            // Same mapping as in getBrowserId: server body first, then status text, plus the
            // numeric status.
            val msg = e.response.bodyAsText().ifEmpty { e.response.status.description }
            ApiResult.Error(msg, e.response.status.value)
        } catch (e: IOException) {
            val msg = e.localizedMessage ?: ""
            ApiResult.Error(msg)
        } catch (e: Exception) {
            val msg = e.localizedMessage ?: ""
            ApiResult.Error(msg)
        }
    }

    override suspend fun logEvent(request: EventRequestDC?): ApiResult<GenerateBrowserIdDC> {
        return try {
            val response =
                client.post {
                    url("v1.2/events")
                    // The request is passed to setBody even when it is null.
                    setBody(request)
                }.body<GenerateBrowserIdDC>()
            ApiResult.Success(response)
        } catch (e: CancellationException) {
            throw e
        } catch (e: ResponseException) {
            val msg = e.response.bodyAsText().ifEmpty { e.response.status.description }
            ApiResult.Error(msg, e.response.status.value)
        } catch (e: IOException) {
            val msg = e.localizedMessage ?: ""
            ApiResult.Error(msg)
        } catch (e: Exception) {
            val msg = e.localizedMessage ?: ""
            ApiResult.Error(msg)
        }
    }
}
