/*
 * Builds personalization event requests from the current session and sends them through the
 * repository when the screen's feature flag allows it. trackEvent first checks isEventEnabled,
 * then calls buildRequest, which fills session fields and attaches the event model by its type.
 * When the flag is off, an error result is returned and no request is sent.
 */
package t.tc.mtm.slky.cegcp.inappui

import com.sydevan.personalize.data.model.request.EventRequestDC
import com.sydevan.personalize.data.model.request.RequestFormatter
import com.sydevan.personalize.data.model.response.GenerateBrowserIdDC
import com.sydevan.personalize.domain.model.sdkEventModel.AddProductEventDC
import com.sydevan.personalize.domain.model.sdkEventModel.IdentityEventDC
import com.sydevan.personalize.domain.model.sdkEventModel.PersonalizeBaseEvent
import com.sydevan.personalize.domain.model.sdkEventModel.PlaceOrderEventDC
import com.sydevan.personalize.domain.model.sdkEventModel.ProductEventModel
import com.sydevan.personalize.domain.model.sdkEventModel.enums.EventScreenName
import com.sydevan.personalize.domain.model.sdkEventModel.enums.EventType

import java.util.Locale

class PersonalizeEventTracker(val siteCoreRepository: SideCoreRepository) {
    /**
     * Reads browser id, language, region, location and app version from the session, sets channel
     * to "MOBILE_APP", and adds the event's type value and screen name.
     */
    fun buildRequest(eventModel: PersonalizeBaseEvent?, type: EventType, screenName: EventScreenName): EventRequestDC {
        val userIdentifier = AppSession2.browserId
        // Language is uppercased; a null or empty value becomes "EN".
        val language = AppSession2.sessionInfo.language?.uppercase(Locale.ROOT)
            .orEmpty().ifEmpty { "En".uppercase(Locale.ROOT) }
        val region = AppSession2.sessionInfo.region ?: ""
        val locationCode = AppSession2.sessionInfo.locationCode ?: ""
        val branchCode = AppSession2.sessionInfo.branchCode ?: ""
        // Joins the location code and the formatted branch code with a hyphen and uppercases the
        // result; null parts become empty strings first, so both missing gives "-" joined with the
        // formatted empty code.
        val locationId = "$locationCode-${RequestFormatter.formatCode(branchCode)}".uppercase(Locale.ROOT)
        val request = EventRequestDC(
            userIdentifier,
            "MOBILE_APP",
            language,
            region,
            locationId,
            AppSession2.appVersion,
            type.eventValue,
            screenName.eventName
        )
        // Exactly one of identifiers, product or order is set according to the model's type; a
        // null model or any other type leaves all three unset.
        when (eventModel) {
            is IdentityEventDC -> request.identifiers = EventIdentifiers.from(eventModel)
            is ProductEventModel -> request.product = eventModel
            is AddProductEventDC -> request.product = eventModel
            is PlaceOrderEventDC -> request.order = eventModel
        }
        return request
    }

    suspend fun trackEvent(
        type: EventType,
        screenName: EventScreenName,
        eventModel: PersonalizeBaseEvent?
    ): ApiResult<GenerateBrowserIdDC> {
        // A disabled screen short-circuits to an error result without calling the repository.
        return if (isEventEnabled(screenName)) {
            siteCoreRepository.logEvent(buildRequest(eventModel, type, screenName))
        } else {
            ApiResult.Error("Event is not enable")
        }
    }

    fun isEventEnabled(screenName: EventScreenName): Boolean {
        // Gated screens require their flag to be exactly true, so a null config or a null flag
        // disables them; screens not listed are always enabled.
        return when (screenName) {
            EventScreenName.MENU_LIST,
            EventScreenName.ADD_TO_CART -> AppSession2.siteCoreConfig?.menuEnable == true

            EventScreenName.HOME_HERO_BANNER,
            EventScreenName.HOME_CATEGORY,
            EventScreenName.HOME_BEST_SELLER -> AppSession2.siteCoreConfig?.homeEnable == true

            EventScreenName.CART_UPSELL -> AppSession2.siteCoreConfig?.upsellEnable == true

            EventScreenName.DEALS_AND_OFFERS -> AppSession2.siteCoreConfig?.couponEnable == true

            EventScreenName.LOYALTY_REWARDS,
            EventScreenName.LOYALTY_BANNER -> AppSession2.siteCoreConfig?.loyaltyEnable == true

            else -> true
        }
    }
}
