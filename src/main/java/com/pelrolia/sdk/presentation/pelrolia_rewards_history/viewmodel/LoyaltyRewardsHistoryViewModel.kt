/*
 * Serves the rewards-history screens. It fetches paged history and single-voucher details through
 * the rewards-history use case, each wrapped in Event, and reports screen views and CTA clicks.
 * Each tracking method sends one Firebase event and one Treasure Data event, the latter usually
 * with fixed text labels. No state is kept here, and request values are forwarded unchanged.
 */
package com.pelrolia.sdk.presentation.pelrolia_rewards_history.viewmodel

import com.sydevan.me.data.model.Event
import com.pelrolia.sdk.common.events.FirebaseLoyaltyEvents
import com.pelrolia.sdk.common.treasure_data_loyalty.LoyaltyTreasureDataEvents
import com.pelrolia.sdk.domain.model.reward_history.LoyaltyRewardsHistoryResponse
import com.pelrolia.sdk.domain.model.reward_history.Voucher
import com.pelrolia.sdk.domain.use_case.rewards_history.RewardsHistoryUseCase
import com.pelrolia.sdk.presentation.common.LoyaltyBaseViewModel

import t.tc.mtm.slky.cegcp.inappui.MutableData

/**
 * Every API call hands the use case the base class's pelroliaFailureResponseLiveData, so failures
 * can be reported there apart from the returned MutableData.
 */
open class LoyaltyRewardsHistoryViewModel constructor(private val useCase: RewardsHistoryUseCase) :
    LoyaltyBaseViewModel() {

    fun fireRewardApiFailureRefreshCTAClickedEvent() {
        FirebaseLoyaltyEvents.fireRewardApiFailureRefreshCTAClickedEvent()
        // The Treasure Data side carries a fixed label rather than anything passed by the caller.
        LoyaltyTreasureDataEvents.trackLoyaltyRefreshEvent("ClickedRefreshAlertOnMemberAPIFails")
    }

    fun getRewardsHistory(
        pageNumber: Int,
        pageSize: Int,
    ): MutableData<Event<LoyaltyRewardsHistoryResponse>> {
        // pageNumber and pageSize are not range-checked here; for example, a page of 0 and a size
        // of 0 are forwarded exactly as given.
        return useCase.getRewardsHistory(pageNumber, pageSize,pelroliaFailureResponseLiveData)
    }

    fun getVoucherDetails(couponId: String): MutableData<Event<Voucher>> {
        // couponId is forwarded unchanged, including an empty string.
        return useCase.getVoucherDetails(couponId,pelroliaFailureResponseLiveData)
    }
    fun fireViewHistoryClicked(eventLabel: String) {
        FirebaseLoyaltyEvents.loyaltyViewHistoryClicked(eventLabel)
        // The same eventLabel goes to both sinks.
        LoyaltyTreasureDataEvents.trackLoyaltyClickedRewardHistoryViewAllEvent(eventLabel)
    }

    fun fireRecentTransactionCtaClicked(eventLabel: String) {
        FirebaseLoyaltyEvents.loyaltyRecentTransactionCtaClicked(eventLabel)
        // The same eventLabel is reported to Firebase and as the voucher or order-details click in
        // Treasure Data.
        LoyaltyTreasureDataEvents.trackLoyaltyClickedOnVoucherOrderDetailsEvent(eventLabel)
    }

    fun fireRewardTransactionCtaClicked(eventAction: String) {
        FirebaseLoyaltyEvents.loyaltyRewardTransactionCtaClicked(eventAction)
        // eventAction goes to Firebase alone, and to Treasure Data as the second argument after
        // the fixed "ClickedRewardHistory" label.
        LoyaltyTreasureDataEvents.trackLoyaltyRewardHistoryEvent(
            "ClickedRewardHistory", eventAction
        )
    }

    fun clickedOnUnlockMorerewards() {
        FirebaseLoyaltyEvents.loyaltyUnlockMoreRewardsClicked()
        // Neither event takes arguments, so each click is reported without context.
        LoyaltyTreasureDataEvents.trackLoyaltyUnlockMoreRewardsEvent()
    }

    fun fireExploreCtaEvent() {
        FirebaseLoyaltyEvents.loyaltyUnlockRewardCtaClicked()
        // Treasure Data receives two fixed labels here, the no-redemptions category and the
        // unlock-rewards action.
        LoyaltyTreasureDataEvents.trackLoyaltyRewardHistoryNoRedeemEvent(
            "ClickedOnNoRewardRedemptions", "ClickedonUnlockRewards"
        )
    }

    fun fireNoRedemptionHistory() {
        FirebaseLoyaltyEvents.loyaltyNoRedemptionHistoryViewed()
        // This uses the same Treasure Data method as fireExploreCtaEvent but passes only the view
        // label.
        LoyaltyTreasureDataEvents.trackLoyaltyRewardHistoryNoRedeemEvent("ViewNoRewardRedemptions")
    }

    /**
     * In the Treasure Data call, offerName and offerType each appear twice: offerName as the
     * second and seventh arguments, offerType as the fourth and sixth.
     */
    fun trackVoucherActionClicked(
        offerName: String?, offerId: String?, offerType: String?, offerValue: String?
    ) {
        // A null offerName, offerId or offerType is sent as "" to both events. A null offerValue
        // goes to Firebase as "".
        val offerName = offerName ?: ""
        val offerId = offerId ?: ""
        val offerType = offerType ?: ""
        FirebaseLoyaltyEvents.loyaltyUnclockedVoucherApplyNowClicked(
            offerName, offerId, offerType, offerValue ?: ""
        )
        // offerName, offerId and offerType are non-null here. offerValue is
        // still passed as it came, so it may be null.
        LoyaltyTreasureDataEvents.trackLoyaltyUnlockedVoucherEvent(
            "ClickedOnACMELoyaltyHomeUnlockedVoucher",
            offerName,
            offerId,
            offerType,
            offerValue,
            offerType,
            offerName
        )
    }
    fun fireRecentTransactionViewed() {
        FirebaseLoyaltyEvents.loyaltyRecentTransactionViewed()
        // Both events take no arguments, so this records only that the recent-transaction view was
        // shown.
        LoyaltyTreasureDataEvents.trackLoyaltyViewRecentTransactionHistoryEvent()
    }

    fun fireViewRewardHistoryDetailsViewed() {
        FirebaseLoyaltyEvents.loyaltyRewardHistoryViewed()
        // Uses the same Treasure Data method as fireRewardTransactionCtaClicked, but with a single
        // view label and no action.
        LoyaltyTreasureDataEvents.trackLoyaltyRewardHistoryEvent("ViewRewardHistory")
    }
}
