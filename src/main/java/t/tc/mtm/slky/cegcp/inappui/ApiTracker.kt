package t.tc.mtm.slky.cegcp.inappui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.internal.core.shared.common.inappui.ConfigUseCase
import app.internal.core.shared.common.inappui.PersonalizedLoyaltyUseCase
import app.internal.core.shared.common.inappui.PersonalizedMenuUseCase
import app.internal.core.shared.common.inappui.PersonalizedPromotionsUseCase
import app.internal.core.shared.common.inappui.PersonalizedTagsUseCase
import app.internal.core.shared.common.inappui.PersonalizedUpsellUseCase
import app.internal.core.shared.common.inappui.SdkEvent
import app.internal.core.shared.common.inappui.SdkObserver
import com.sydevan.personalize.data.repository.AdpRepositoryImpl
import com.sydevan.personalize.data.repository.SiteCoreRepositoryImpl
import com.sydevan.personalize.di.networkSetup.createPersonalizeHttpClient
import com.sydevan.personalize.domain.model.sdkModel.ApiType
import com.sydevan.personalize.domain.model.sdkModel.LoyaltyType
import com.sydevan.personalize.sdk.ObserveSdkApiData
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The app's entry to personalisation. The first use sets the personalisation SDK up (its client,
 * repositories and use cases; the event tracker too); track asks for the personalised data of
 * the given kinds, and each answer or error reaches the observers of those kinds, in order, on the
 * main thread.
 */
object ApiTracker {
    private val observer = SdkObserver()
    /** Each kind's last answer or error (errors without a kind under null). */
    private val results = HashMap<ApiType?, MutableLiveData<SdkEvent>>()

    private fun resultsOf(type: ApiType?) = results.getOrPut(type) { MutableLiveData() }

    private val sdk: ObserveSdkApiData by lazy {
        val client = createPersonalizeHttpClient()
        val adp = AdpRepositoryImpl(client)
        val siteCore = SiteCoreRepositoryImpl(client)
        val eventTracker = PersonalizeEventTracker(siteCore)
        PersonalizeEventSender.eventTracker = eventTracker
        // subscribes at once: the flow keeps nothing for a collector that comes later
        observer.scope().launch(Dispatchers.Main, start = CoroutineStart.UNDISPATCHED) {
            observer.events.collect { event ->
                resultsOf(when (event) { is SdkEvent.Message -> event.type; is SdkEvent.Error -> event.type }).value = event
            }
        }
        ObserveSdkApiData(
            observer, BrowserIdUseCase(siteCore), ConfigUseCase(siteCore), eventTracker, HomeDataFetcher(adp),
            PersonalizedPromotionsUseCase(adp), PersonalizedMenuUseCase(adp), PersonalizedUpsellUseCase(adp),
            PersonalizedTagsUseCase(adp), PersonalizedLoyaltyUseCase(adp)
        )
    }

    @JvmStatic
    fun track(params: SearchParams, apiTypes: List<ApiType>) {
        AppSession2.searchParams = params
        apiTypes.forEach { type ->
            when (type) {
                ApiType.HOME_API -> sdk.personalizeHomeApi(type)
                ApiType.MENU_API -> sdk.personalizeMenuApi(type)
                ApiType.PROMOTIONS_API -> sdk.personalizePromotionsApi(type)
                ApiType.UPSELL_API -> sdk.personalizeUpsellApi(type)
                ApiType.PERSONALIZE_TAGS_API -> sdk.personalizeTagsApi(type)
                ApiType.LOYALTY_BANNERS -> sdk.personalizedLoyaltyApi(type, LoyaltyType.BANNERS)
                ApiType.LOYALTY_REWARDS -> sdk.personalizedLoyaltyApi(type, LoyaltyType.REWARDS)
            }
        }
    }

    /** The answers and errors for these kinds of data (errors without a kind included). */
    @JvmStatic
    fun getApiResults(apiTypes: List<ApiType>): LiveData<SdkEvent> {
        val filtered = MediatorLiveData<SdkEvent>()
        (apiTypes + null).distinct().forEach { type -> filtered.addSource(resultsOf(type)) { filtered.value = it } }
        return filtered
    }
}
