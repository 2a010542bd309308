/*
 * Backs the onboarding screens. Auth and member-registration requests go to the auth use case, and
 * welcome-popup, widget-banner and popup-limit settings are read from the LoyaltyPrefManager
 * singleton. The view model also fires analytics for entry points, widget display and non-rewards
 * locations. It holds no state of its own: every getter reads the preference singleton at call
 * time, so results reflect whatever is stored there at that moment. Banner getters fall back to ""
 * and the media type falls back to "IMAGE", so those callers always receive a non-null string.
 */
package com.pelrolia.sdk.presentation.onboarding

import com.pelrolia.sdk.common.base_response.Result
import com.pelrolia.sdk.common.events.CTLoyaltyEvents
import com.pelrolia.sdk.common.events.FirebaseLoyaltyEvents
import com.pelrolia.sdk.common.preference.LoyaltyPrefManager
import com.pelrolia.sdk.common.treasure_data_loyalty.LoyaltyTreasureDataEvents
import com.pelrolia.sdk.domain.model.config.WelcomePopUpData
import com.pelrolia.sdk.domain.model.member.request.LoyaltyMemberRegisterRequestModel
import com.pelrolia.sdk.domain.model.member.response.member.LoyaltyMemberDetailModel
import com.pelrolia.sdk.domain.model.onboarding.AuthResponseModel
import com.pelrolia.sdk.domain.model.onboarding.request.AuthRequestModel
import com.pelrolia.sdk.domain.use_case.onboarding.AuthUseCase
import com.pelrolia.sdk.presentation.common.LoyaltyBaseViewModel

import t.tc.mtm.slky.cegcp.inappui.MutableData

/**
 * Being internal, this class is usable only within its module; being open, it lets callers
 * substitute subclasses that override the open members.
 */
internal open class LoyaltyOnBoardingViewModel constructor(private val authUseCase: AuthUseCase) :
    LoyaltyBaseViewModel() {
    open fun callAuthApi(authRequestModel: AuthRequestModel): MutableData<AuthResponseModel> {
        return authUseCase.callAuthApi(authRequestModel,pelroliaFailureResponseLiveData)
    }

    /**
     * The result may be null; unlike the banner getters there is no fallback, so callers must
     * handle the missing case.
     */
    fun getWelcomePopUpData(): WelcomePopUpData? {
        return LoyaltyPrefManager.Instance.loyaltyPrefManager.welcomePopUpDta
    }

    /**
     * Takes widgetData.noPointsLoggedInImg; an empty result means either widgetData or that field
     * is null.
     */
    open fun getLoyaltyUserBanner(): String {
        return LoyaltyPrefManager.Instance.loyaltyPrefManager.widgetData?.noPointsLoggedInImg ?: ""
    }

    /**
     * A non-Pelrolia user gets widgetData.loggedInImg, with "" when it is absent.
     */
    open fun getNonPelroliaUserBanner(): String {
        return LoyaltyPrefManager.Instance.loyaltyPrefManager.widgetData?.loggedInImg ?: ""
    }

    /**
     * A guest gets widgetData.nonLoggedInImg, with "" when it is absent.
     */
    open fun getGuestPelroliaUserBanner(): String {
        return LoyaltyPrefManager.Instance.loyaltyPrefManager.widgetData?.nonLoggedInImg ?: ""
    }


    fun fireKFcEntryPointViewed(
        eventCategory: String,
        eventAction: String,
        position: Int
    ) {
        // Firebase takes position as an Int; Treasure Data gets its string form together with the
        // fixed label "ViewOnACMELoyalty".
        FirebaseLoyaltyEvents.kFCLoyaltyEntryPointViewed(eventCategory, eventAction, position)
        LoyaltyTreasureDataEvents.trackLoyaltyBannerEvent(
            eventCategory,
            eventAction,
            position.toString(),
            "ViewOnACMELoyalty"
        )
    }

    fun fireKFcEntryPointClicked(
        profilePage: String,
        redeemNow: String,
        position: Int
    ) {
        FirebaseLoyaltyEvents.kFCLoyaltyEntryPointClicked(profilePage, redeemNow, position)
        // profilePage is sent twice to Treasure Data, once as the category and once as the last
        // argument.
        LoyaltyTreasureDataEvents.trackLoyaltyBannerEvent(
            profilePage,
            redeemNow,
            position.toString(),
            "ClickedOnACMELoyalty",
            profilePage
        )
    }

    /**
     * When widgetData or its mediaType is null, callers get "IMAGE", so missing config is treated
     * as an image banner.
     */
    fun getBannerMediaType(): String {
        return LoyaltyPrefManager.Instance.loyaltyPrefManager.widgetData?.mediaType ?: "IMAGE"
    }

    /**
     * Unlike the auth call, the registration result comes wrapped in Result.
     */
    fun callRegisterMemberApi(pelroliaMemberRegisterRequestModel: LoyaltyMemberRegisterRequestModel): MutableData<Result<LoyaltyMemberDetailModel>> {
        return authUseCase.registerMember(pelroliaMemberRegisterRequestModel,pelroliaFailureResponseLiveData)
    }

    /**
     * Goes only to CTLoyaltyEvents, and pelroliaType is passed on unchanged even when null.
     */
    fun fireLoyaltyWidgetShown(pelroliaType: String?) {
        CTLoyaltyEvents.loyaltyWidgetShown(pelroliaType)
    }

    /**
     * A dormant user gets widgetData.dormantLoggedIn, with "" when it is absent.
     */
    open fun getDormantUserBanner(): String {
        return LoyaltyPrefManager.Instance.loyaltyPrefManager.widgetData?.dormantLoggedIn ?: ""
    }

    /**
     * Fires three events in order: a Firebase non-rewards-location event, the matching Treasure
     * Data view, and a Treasure Data error alert labelled "ViewEnrolmentErrorAlertForNonACME".
     */
    fun fireKFCNonLocationEvent() {
        FirebaseLoyaltyEvents.fireNonRewardsLocationEvent()
        LoyaltyTreasureDataEvents.trackLoyaltyViewNonHARDEESRewardLocationEvent()
        LoyaltyTreasureDataEvents.trackLoyaltyErrorAlertEvent("ViewEnrolmentErrorAlertForNonACME")
    }
    /**
     * Null is passed straight through, so each caller decides what a missing popup limit means.
     */
    fun maxPopupCounter(): Int? {
        return LoyaltyPrefManager.Instance.loyaltyPrefManager.maxPopUpCounter
    }
}
