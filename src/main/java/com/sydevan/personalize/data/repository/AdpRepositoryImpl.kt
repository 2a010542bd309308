/*
 * Fetches personalised tags, home, upsell, loyalty, promotion and menu data by posting one
 * ConfigRequestDC to a fixed service path through the cachedPostCall extension on the injected
 * HttpClient. All six methods follow the same flow: the returned text is wrapped in
 * ApiResult.Success, and failures are sorted by exception type into ApiResult.Error. The methods
 * share no state except the client and need no call order.
 */
package com.sydevan.personalize.data.repository

import com.sydevan.personalize.data.model.request.ConfigRequestDC
import com.sydevan.personalize.di.networkSetup.cachedPostCall
import io.ktor.client.HttpClient
import io.ktor.client.plugins.ResponseException
import io.ktor.client.statement.bodyAsText
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import t.tc.mtm.slky.cegcp.inappui.AdpRepository
import t.tc.mtm.slky.cegcp.inappui.ApiResult

/**
 * Each call maps its outcome to ApiResult. Exceptions of type Exception are returned as
 * ApiResult.Error rather than rethrown, except cancellation, which is rethrown.
 */
class AdpRepositoryImpl(private val client: HttpClient) : AdpRepository {

    /**
     * Returns the raw response text and leaves parsing to the caller; the request object is passed
     * through unchanged.
     */
    override suspend fun getPersonalizedTags(request: ConfigRequestDC): ApiResult<String>
    {
        // The catch order matters: CancellationException is a subclass of Exception, so if it came
        // later, the final branch would turn a cancelled coroutine into an ordinary Error result.
        return try {
            val result = client.cachedPostCall("menu-service/v20/menu/personalised-tag", request)
            ApiResult.Success(result)
        }
        catch (e: CancellationException) {
            // Rethrowing lets structured concurrency see the cancellation, so the caller's scope
            // stops instead of receiving a failure value.
            throw e
        }
        catch (e: ResponseException) {
            // The error body is read inside the catch block, outside this try, so a failure while
            // reading it propagates to the caller instead of becoming an Error.
            val errorText = e.response.bodyAsText()
            // A server message is preferred; for an empty 404 body the text falls back to the
            // status description, for example "Not Found".
            val error= errorText.ifEmpty {
                e.response.status.description
            }
            // Only this branch carries the HTTP status code, for example 404, so callers can tell
            // server rejections from transport failures.
            ApiResult.Error(error,e.response.status.value)
        }
        catch (e: IOException) {
            // A null message becomes an empty string, so callers always get a non-null text; no
            // status code is passed here.
            ApiResult.Error(e.localizedMessage.orEmpty())
        }
        catch (e: Exception) {
            // Any other non-cancellation exception, for example a serialization failure, ends here
            // and gets the same message handling as IOException.
            ApiResult.Error(e.localizedMessage.orEmpty())
        }

    }

    /**
     * Same flow as getPersonalizedTags, but against the sync service's home path.
     */
    override suspend fun getPersonalizedHome(request: ConfigRequestDC): ApiResult<String>{
        return try {
            val result = client.cachedPostCall("sync-service/v20/home/personalised_home", request)
            ApiResult.Success(result)
        }
        catch (e: CancellationException) {
            throw e
        }
        catch (e: ResponseException) {
            val errorText = e.response.bodyAsText()
            val error= errorText.ifEmpty {
                e.response.status.description
            }
            ApiResult.Error(error,e.response.status.value)
        }
        catch (e: IOException) {
            ApiResult.Error(e.localizedMessage.orEmpty())
        }
        catch (e: Exception) {
            ApiResult.Error(e.localizedMessage.orEmpty())
        }
    }

    /**
     * Same flow as getPersonalizedTags, but against the upsell path of the menu service.
     */
    override suspend fun getPersonalizedUpsell(request: ConfigRequestDC): ApiResult<String>{
        return try {
            val result = client.cachedPostCall("menu-service/v20/upsell/personalised", request)
            ApiResult.Success(result)
        }
        catch (e: CancellationException) {
            throw e
        }
        catch (e: ResponseException) {
            val errorText = e.response.bodyAsText()
            val error= errorText.ifEmpty {
                e.response.status.description
            }
            ApiResult.Error(error,e.response.status.value)
        }
        catch (e: IOException) {
            ApiResult.Error(e.localizedMessage.orEmpty())
        }
        catch (e: Exception) {
            ApiResult.Error(e.localizedMessage.orEmpty())
        }
    }

    /**
     * Same flow, posting to the promotion service's loyalty path.
     */
    override suspend fun getPersonalizationLoyalty(request: ConfigRequestDC): ApiResult<String> {
        return try {
            val result = client.cachedPostCall("promotion-service/v20/promotion/personalised-loyalty", request)
            ApiResult.Success(result)
        }
        catch (e: CancellationException) {
            throw e
        }
        catch (e: ResponseException) {
            val errorText = e.response.bodyAsText()
            val error= errorText.ifEmpty {
                e.response.status.description
            }
            ApiResult.Error(error,e.response.status.value)
        }
        catch (e: IOException) {
            ApiResult.Error(e.localizedMessage.orEmpty())
        }
        catch (e: Exception) {
            ApiResult.Error(e.localizedMessage.orEmpty())
        }
    }

    /**
     * Same flow, posting to the general promotion path; it differs from the loyalty call only by
     * that path.
     */
    override suspend fun getPersonalizedPromotions(request: ConfigRequestDC): ApiResult<String> {
        return try {
            val result = client.cachedPostCall("promotion-service/v20/promotion/personalised", request)
            ApiResult.Success(result)
        }
        catch (e: CancellationException) {
            throw e
        }
        catch (e: ResponseException) {
            val errorText = e.response.bodyAsText()
            val error= errorText.ifEmpty {
                e.response.status.description
            }
            ApiResult.Error(error,e.response.status.value)
        }
        catch (e: IOException) {
            ApiResult.Error(e.localizedMessage.orEmpty())
        }
        catch (e: Exception) {
            ApiResult.Error(e.localizedMessage.orEmpty())
        }
    }

    /**
     * Same flow, posting to the menu service's personalised path, which differs from the tag path
     * only by its last segment.
     */
    override suspend fun getPersonalizedMenu(request: ConfigRequestDC): ApiResult<String> {
        return try {
            val result = client.cachedPostCall("menu-service/v20/menu/personalised", request)
            ApiResult.Success(result)
        } catch (e: CancellationException) {
            throw e
        } catch (e: ResponseException) {
            val errorText = e.response.bodyAsText()
            val error= errorText.ifEmpty {
                e.response.status.description
            }
            ApiResult.Error(error,e.response.status.value)
        } catch (e: IOException) {
            ApiResult.Error(e.localizedMessage.orEmpty())
        } catch (e: Exception) {
            // As in every method above, a change to error mapping has to be repeated in all six
            // catch chains to keep the results consistent.
            ApiResult.Error(e.localizedMessage.orEmpty())
        }
    }
}
