/*
 * Exposes member-profile operations to the UI and records analytics for entry points and refresh
 * alerts. Each API method forwards its request to the profile use case and returns the MutableData
 * that the use case produces. The view model keeps no state of its own; the only shared object is
 * the failure holder inherited from the base class. The entry-point methods report to both
 * Firebase and Treasure Data, while the refresh-alert method reports to Firebase only.
 */
package com.pelrolia.sdk.presentation.member_profile

import com.pelrolia.sdk.common.events.FirebaseLoyaltyEvents
import com.pelrolia.sdk.common.treasure_data_loyalty.LoyaltyTreasureDataEvents
import com.pelrolia.sdk.domain.model.member.request.LoyaltyAddNumberRequest
import com.pelrolia.sdk.domain.model.member.response.member.ExtraPointsModelResponse
import com.pelrolia.sdk.domain.model.member.response.member.LoyaltyMemberDetailModel
import com.pelrolia.sdk.domain.model.profile.request.LoyaltyUpdateProfileRequestModel
import com.pelrolia.sdk.domain.model.reward_offer.request.ExtraPointsModel
import com.pelrolia.sdk.domain.use_case.profile.LoyaltyMemberProfileUseCase
import com.pelrolia.sdk.presentation.common.LoyaltyBaseViewModel

import t.tc.mtm.slky.cegcp.inappui.MutableData

/**
 * Each API call passes the base class's pelroliaFailureResponseLiveData to the use case, separate
 * from the MutableData it returns.
 */
open class LoyaltyMemberViewModel constructor(private val memberUseCase: LoyaltyMemberProfileUseCase) :
    LoyaltyBaseViewModel() {
    fun callAddNumberApi(requestModel: LoyaltyAddNumberRequest): MutableData<LoyaltyMemberDetailModel> =
        memberUseCase.callAddNumberApi(requestModel,pelroliaFailureResponseLiveData)

    fun callAmrExtraPointsApi(requestModel: ExtraPointsModel): MutableData<ExtraPointsModelResponse> =
        memberUseCase.getAmrExtraPointsApi(requestModel,pelroliaFailureResponseLiveData)

    /**
     * No request data is passed, so which member is fetched depends only on the use case.
     */
    fun callMemberDetailsApi(): MutableData<LoyaltyMemberDetailModel> = memberUseCase.callMemberDetailsApi(pelroliaFailureResponseLiveData)

    /**
     * This is the only API method marked open, so a subclass can replace the profile update while
     * the other calls stay fixed.
     */
    open fun updateMemberProfile(requestModel: LoyaltyUpdateProfileRequestModel): MutableData<LoyaltyMemberDetailModel> = memberUseCase.callUpdateMemberProfile(requestModel,pelroliaFailureResponseLiveData)

    fun fireKFcEntryPointViewed(
        eventCategory: String,
        eventAction: String,
        position: Int
    ) {
        // Firebase receives position as an Int, while the Treasure Data call below gets it as text
        // (position 3 becomes "3") along with the fixed label "ViewOnACMELoyalty".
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
        // Unlike the viewed event, this call passes profilePage a second time as a fifth argument,
        // after the "ClickedOnACMELoyalty" label.
        LoyaltyTreasureDataEvents.trackLoyaltyBannerEvent(
            profilePage,
            redeemNow,
            position.toString(),
            "ClickedOnACMELoyalty",
            profilePage
        )
    }

    fun fireRefreshAlertEvent(insufficientPoints: Boolean) {
        // insufficientPoints picks only the view label; the second argument,
        // "ClickedonRefreshCTA", is the same in both cases.
        FirebaseLoyaltyEvents.fireRefreshAlertEvent(
            if (insufficientPoints) {
                "ViewedRefreshAlertOnInsufficentBalance"
            } else {
                "ViewedRefreshAlertOnMemberAPIFails"
            }, "ClickedonRefreshCTA"
        )
    }

}
