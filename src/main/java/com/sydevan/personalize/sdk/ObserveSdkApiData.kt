/*
 * Bridges SDK callers to the personalization use cases. Each public method starts a coroutine in
 * the observer's scope on Dispatchers.IO, awaits one use case call, and routes the outcome through
 * dispatchResult. The personalize fetches return nothing to the caller; instead, success strings
 * are posted to sdkObserver as SdkEvent.Message and failure strings as SdkEvent.Error, each tagged
 * with the caller's ApiType so listeners can tell responses apart. Config and browser-id results
 * are stored in AppSession2 on the main thread before the caller's callback runs, while tracked
 * events are only logged. Every method returns before its work finishes.
 */
package com.sydevan.personalize.sdk

import com.sydevan.personalize.domain.model.sdkEventModel.PersonalizeBaseEvent
import com.sydevan.personalize.domain.model.sdkEventModel.enums.EventScreenName
import com.sydevan.personalize.domain.model.sdkEventModel.enums.EventType
import com.sydevan.personalize.domain.model.sdkModel.ApiType
import com.sydevan.personalize.domain.model.sdkModel.LoyaltyType
import com.sydevan.personalize.utils.dispatchResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import t.tc.mtm.slky.cegcp.inappui.AppSession2
import t.tc.mtm.slky.cegcp.inappui.BrowserIdUseCase
import app.internal.core.shared.common.inappui.ConfigUseCase
import t.tc.mtm.slky.cegcp.inappui.HomeDataFetcher
import t.tc.mtm.slky.cegcp.inappui.PersonalizeEventTracker
import app.internal.core.shared.common.inappui.PersonalizedLoyaltyUseCase
import app.internal.core.shared.common.inappui.PersonalizedMenuUseCase
import app.internal.core.shared.common.inappui.PersonalizedPromotionsUseCase
import app.internal.core.shared.common.inappui.PersonalizedTagsUseCase
import app.internal.core.shared.common.inappui.PersonalizedUpsellUseCase
import app.internal.core.shared.common.inappui.SdkEvent
import app.internal.core.shared.common.inappui.SdkLogger
import app.internal.core.shared.common.inappui.SdkObserver

class ObserveSdkApiData(
    private val sdkObserver: SdkObserver,
    private val getBrowserIdUseCase: BrowserIdUseCase,
    private val configUseCase: ConfigUseCase,
    private val eventCallUseCase: PersonalizeEventTracker,
    private val personalizedHomeUseCase: HomeDataFetcher,
    private val personalizedPromotionsUseCase: PersonalizedPromotionsUseCase,
    private val personalizedMenuUseCase: PersonalizedMenuUseCase,
    private val personalizedUpsellUseCase: PersonalizedUpsellUseCase,
    private val personalizedTagsUseCase: PersonalizedTagsUseCase,
    private val personalizedLoyaltyUseCase: PersonalizedLoyaltyUseCase
) {

    fun configApi(onSuccess: () -> Unit) {
        sdkObserver.scope().launch(Dispatchers.IO) {
            // The first lambda handles a success and the second a failure message. A null result
            // or null response skips both the save and onSuccess, so in that case the caller is
            // not called back.
            configUseCase.fetchConfig().dispatchResult({ result ->
                result?.response?.also { config ->
                    withContext(Dispatchers.Main) { AppSession2.saveSiteConfig(config); onSuccess() }
                }
            }, {
                // Config has no ApiType, so its error is posted with a null type, and listeners
                // must accept a null type for this case.
                notifyError(null, it)
            })
        }
    }

    fun callEvent(type: EventType, screenName: EventScreenName, data: PersonalizeBaseEvent?) {
        sdkObserver.scope().launch(Dispatchers.IO) {
            eventCallUseCase.trackEvent(type, screenName, data).dispatchResult({
                // Event outcomes are only logged, never posted to sdkObserver, so observer
                // listeners see nothing for tracked events.
                SdkLogger.info("EventType:$type event successfully send.")
            }, {
                SdkLogger.error("EventType:$type failed with Error:- $it")
            })
        }
    }

    fun generateBrowserId(callback: () -> Unit) {
        sdkObserver.scope().launch(Dispatchers.IO) {
            // Only a success handler is given here, and callback runs only from it.
            getBrowserIdUseCase.generateBrowserId().dispatchResult({ result ->
                withContext(Dispatchers.Main) {
                    // A null result, a null ref or an empty ref is dropped, so nothing is saved
                    // and callback is not run.
                    result?.ref?.takeIf { it.isNotEmpty() }?.let { browserId ->
                        AppSession2.saveBrowserId(browserId)
                        callback()
                    }
                }
            })
        }
    }

    /**
     * The personalize methods below share this pattern, and apiType passes through unchanged so
     * the posted Message or Error carries the caller's tag.
     */
    fun personalizeHomeApi(apiType: ApiType){
        sdkObserver.scope().launch(Dispatchers.IO) {
            personalizedHomeUseCase.fetchHomeConfig().dispatchResult({
                notifyMessage(apiType, it)
            }, {
                notifyError(apiType, it)
            })
        }
    }

    fun personalizeMenuApi(apiType: ApiType){
        sdkObserver.scope().launch(Dispatchers.IO) {
            personalizedMenuUseCase.fetchMenu().dispatchResult({
                notifyMessage(apiType, it)
            }, {
                notifyError(apiType, it)
            })
        }
    }

    fun personalizePromotionsApi(apiType: ApiType){
        sdkObserver.scope().launch(Dispatchers.IO) {
            personalizedPromotionsUseCase.fetchPromotions().dispatchResult({
                notifyMessage(apiType, it)
            }, {
                notifyError(apiType, it)
            })
        }
    }

    fun personalizeTagsApi(apiType: ApiType){
        sdkObserver.scope().launch(Dispatchers.IO) {
            personalizedTagsUseCase.fetchTags().dispatchResult({
                notifyMessage(apiType, it)
            }, {
                notifyError(apiType, it)
            })
        }
    }
    fun personalizeUpsellApi(apiType: ApiType){
        sdkObserver.scope().launch(Dispatchers.IO) {
            personalizedUpsellUseCase.fetchUpsell().dispatchResult({
                notifyMessage(apiType, it)
            }, {
                notifyError(apiType, it)
            })
        }
    }
    /**
     * loyaltyType selects what the use case fetches, while apiType only tags the posted event; the
     * two are independent.
     */
    fun personalizedLoyaltyApi(apiType: ApiType, loyaltyType: LoyaltyType){
        sdkObserver.scope().launch(Dispatchers.IO) {
            personalizedLoyaltyUseCase.fetchLoyalty(loyaltyType).dispatchResult({
                notifyMessage(apiType, it)
            }, {
                notifyError(apiType, it)
            })
        }
    }

    /** Posts a successful API response to [sdkObserver]. */
    fun notifyMessage(type: ApiType, message: String?) {
        // Unlike the config and browser-id paths, the personalize callers do not switch to
        // Dispatchers.Main before reaching this post.
        sdkObserver.post(SdkEvent.Message(type, message))
    }

    /** Posts an error to [sdkObserver]. */
    fun notifyError(type: ApiType?, message: String) {
        // message is non-null while type may be null, and in this class only configApi passes a
        // null type.
        sdkObserver.post(SdkEvent.Error(type, message))
    }
}
