/*
 * Wraps RewardsOfferUseCase for the loyalty screens. Every fetch passes the base class's
 * pelroliaFailureResponseLiveData, so failures from all of them reach one shared stream, and
 * returns the use case's observable data to the caller. Only the potential-earning stream is also
 * observed here, and its latest value feeds the pop-up text and store-flag getters. The other
 * members map screen moments to fixed event names on LoyaltyTreasureDataEvents, or pass reward and
 * banner ids to LoyaltyPersonalizationEvents.
 */
package com.pelrolia.sdk.presentation.pelrolia_home.viewmodel

import com.pelrolia.sdk.util.personalization.LoyaltyPersonalizationEvents
import com.pelrolia.sdk.common.preference.LoyaltyPrefManager
import com.pelrolia.sdk.common.treasure_data_loyalty.LoyaltyTreasureDataEvents
import com.pelrolia.sdk.domain.model.potential_earning.request.LoyaltyPotentialEarningRequest
import com.pelrolia.sdk.domain.model.potential_earning.response.LoyaltyActualEarningResponse
import com.pelrolia.sdk.domain.model.potential_earning.response.LoyaltyPotentialEarningResponse
import com.pelrolia.sdk.domain.model.reward_history.Voucher
import com.pelrolia.sdk.domain.model.reward_offer.LoyaltyRewardOfferResponse
import com.pelrolia.sdk.domain.model.reward_offer.Reward
import com.pelrolia.sdk.domain.use_case.reward_home.RewardsOfferUseCase
import com.pelrolia.sdk.presentation.common.LoyaltyBaseViewModel
import com.sydevan.me.data.model.Event
import com.torlevex.api.model.order.PromotionData
import t.tc.mtm.slky.cegcp.inappui.MutableData

/**
 * The reward offers of the loyalty home, their redemption, and the points an order would earn
 * (cart, checkout, order status) or earned (order details), with their analytics events. The last
 * potential-earning answer is kept for its pop-up text and its store flag.
 */
open class LoyaltyRewardsOfferViewModel(private val useCase: RewardsOfferUseCase) : LoyaltyBaseViewModel() {

    /**
     * Null until getPotentialEarningPoints has been called and its data has emitted. While it is
     * null, both getters below fall back to an empty description and to false.
     */
    private var potentialEarning: LoyaltyPotentialEarningResponse? = null

    fun getRewardOffers(brandName: String, countryName: String): MutableData<Event<LoyaltyRewardOfferResponse>> =
        useCase.getRewardOffers(brandName, countryName, pelroliaFailureResponseLiveData)

    fun getRewardOfferDetails(rewardId: Int): MutableData<Event<Reward>> =
        useCase.getRewardOfferDetails(rewardId, pelroliaFailureResponseLiveData)

    fun getRewardRedemption(rewardId: String?, storeId: String?): MutableData<Event<Voucher>> =
        useCase.getRewardRedemption(rewardId, storeId, pelroliaFailureResponseLiveData)

    fun getPotentialEarningPoints(requestModel: LoyaltyPotentialEarningRequest): MutableData<Event<LoyaltyPotentialEarningResponse>> {
        val data = useCase.getPotentialEarningPoints(requestModel, pelroliaFailureResponseLiveData)
        // peekContent reads the value without marking the event handled, so the caller's own
        // observer can still take it. A null emission clears the cached answer.
        data.observeForever { potentialEarning = it?.peekContent() }
        return data
    }

    fun getActualEarningBasedOnOrderId(orderId: String?): MutableData<Event<LoyaltyActualEarningResponse>> =
        useCase.getActualEarning(orderId, pelroliaFailureResponseLiveData)

    /**
     * Returns an empty string when no answer is cached or when the answer has no pop-up
     * description.
     */
    fun getPotentialEarningPopUpDesc(): String = potentialEarning?.popUpDesc ?: ""

    /** The last potential-earning answer said the store does not take part in the programme. */
    fun isShowLocationDisablePopUp(): Boolean = potentialEarning?.isStoreEnabled == false

    /**
     * Writes the flag directly to the loyalty preferences singleton. Nothing in this view model
     * reads it back.
     */
    fun setShowHistoryVisibility(show: Boolean) = LoyaltyPrefManager.Instance.loyaltyPrefManager.saveShowHistoryLabel(show)

    /** The voucher a redeemed reward gave, as the empty-cart sheet shows it. */
    fun prepareVoucherObject(couponCode: String?, reward: Reward?): Voucher =
        Voucher(couponCode = couponCode, rewardInfo = reward, country = getCountry())

    /**
     * The points are sent as their decimal text; for example, 250 is sent as "250".
     */
    fun fireEventRewardHomeViewed(points: Int) =
        LoyaltyTreasureDataEvents.trackLoyaltyHomePageEvent("ViewLoyaltyHome", points.toString())

    fun fireEventBackIconClicked() = LoyaltyTreasureDataEvents.trackLoyaltyHomePageEvent("ClickedOnBackIcon")

    fun fireEventHowItWorksClicked() = LoyaltyTreasureDataEvents.trackLoyaltyHomePageEvent("ClickedOnHowItWorks")

    fun fireExploreMenuClicked() = LoyaltyTreasureDataEvents.trackLoyaltyHomePageEvent("ClickedOnExploreMenu")

    fun fireEventAlertViewViewed(alertMessage: String) =
        LoyaltyTreasureDataEvents.trackLoyaltyInlineAlertEvent("ViewInlineAlert", alertMessage)

    fun fireEventAlertViewClick(alertMessage: String) =
        LoyaltyTreasureDataEvents.trackLoyaltyInlineAlertEvent("ClickedOnInlineAlert", alertMessage)

    fun fireEventPromotedBannerViewed(url: String, id: Int) =
        LoyaltyTreasureDataEvents.trackLoyaltyPromotedRewardBannerEvent("ViewPromotedRewardBanner", url, id.toString())

    fun fireEventPromotedBannerClicked(url: String, id: Int) =
        LoyaltyTreasureDataEvents.trackLoyaltyPromotedRewardBannerEvent("ClickedOnPromotedRewardBanner", url, id.toString())

    /**
     * The second argument is always empty, and the points are sent as text, or as null when
     * pointsNeeded is null.
     */
    fun fireLoyaltyKFCLoyaltyHomeRewardsClicked(label: String?, id: String?, pointsNeeded: Int?) =
        LoyaltyTreasureDataEvents.trackLoyaltyRewardListEvent("ClickedOnLoyaltyHomeRewards", "", label, id, pointsNeeded?.toString())

    /**
     * Here the caller picks the event name through redemptionType. The last argument is
     * businessValue when it is present, otherwise the points as text; for example, a null
     * businessValue with 300 points sends "300".
     */
    fun fireRedeemptionCTEvent(
        pointsNeeded: Int?, redemptionType: String, couponType: String?, businessValue: String?, rewardName: String?, couponCode: String
    ) = LoyaltyTreasureDataEvents.trackLoyaltyRewardListEvent(redemptionType, couponCode, rewardName, couponType, businessValue ?: pointsNeeded?.toString())

    fun fireRedemptionFailed() = LoyaltyTreasureDataEvents.trackLoyaltyErrorAlertEvent("ViewRedemptionFailedAlert")

    fun fireRewardApiFailEvent() = LoyaltyTreasureDataEvents.trackLoyaltyRefreshEvent("ViewRefreshAlertOnRewardAPIFails")

    fun fireNoCouponReceivedEvent() = LoyaltyTreasureDataEvents.trackLoyaltyCouponNotReceivedPopUpEvent("ViewCouponNotReceivedPopUp")

    fun fireClickNoCouponReceivedEvent(action: String) =
        LoyaltyTreasureDataEvents.trackLoyaltyCouponNotReceivedPopUpEvent("ClickedOnCouponNotReceivedPopUp", action)

    fun fireUnlockedPopViewed(couponCode: String?, label: String) =
        LoyaltyTreasureDataEvents.trackLoyaltyRewardUnlockedPopUpEvent("ViewRewardUnlockedPopUp", couponCode, label)

    /**
     * An empty string fills the label slot so that the action lands in the fourth argument.
     */
    fun fireUnlockedPopClicked(action: String, couponCode: String?) =
        LoyaltyTreasureDataEvents.trackLoyaltyRewardUnlockedPopUpEvent("ClickedOnRewardUnlockedPopUp", couponCode, "", action)

    /**
     * The action slot is empty on the view event. The click event below passes the chosen action
     * in that same position.
     */
    fun fireViewEmptyCartBottomSheetEvent(couponCode: String?, label: String) =
        LoyaltyTreasureDataEvents.trackLoyaltyEmptyCartEvent("ViewEmptyCartBottomSheet", "", couponCode, label)

    fun fireClickEmptyCartBottomSheetCta(action: String, couponCode: String?, label: String?) =
        LoyaltyTreasureDataEvents.trackLoyaltyEmptyCartEvent("ClickedOnEmptyCartBottomSheet", action, couponCode, label)

    fun firePotentialEarning(message: String?, couponCode: String?, ruleName: String?) =
        LoyaltyTreasureDataEvents.trackLoyaltyViewCheckoutAmountEvent(message, couponCode, ruleName)

    fun fireNonKfcLocationEvent(message: String?) =
        LoyaltyTreasureDataEvents.trackLoyaltyViewNonHARDEESLocationPopupEvent(message)

    fun fireOrderDetailsEarningEvent(message: String?, status: String?, data: PromotionData?) =
        LoyaltyTreasureDataEvents.loyaltyOrderDetailsEarningViewed(message, status, data)

    fun fireOrderStatusEarningEvent(message: String?, data: PromotionData?) =
        LoyaltyTreasureDataEvents.trackLoyaltyOrderStatusEvent(message, data)

    /** Personalisation events of a reward or banner; an id that is not a number sends nothing. */
    fun firePersonalizationAddEvent(rewardId: String?) {
        // toIntOrNull turns "42" into 42 and returns null for "12a" or "" instead of throwing, so
        // only a parsed id reaches the personalisation call.
        rewardId?.toIntOrNull()?.let { LoyaltyPersonalizationEvents.addLoyaltyRewards(it) }
    }

    fun firePersonalizationViewLoyaltyRewardEvent(rewardId: String?) {
        rewardId?.toIntOrNull()?.let { LoyaltyPersonalizationEvents.viewLoyaltyRewards(it) }
    }

    fun firePersonalizationBannerClickEvent(bannerId: Int?) {
        // The banner id is already an Int, so only null is skipped here, with no parsing step.
        bannerId?.let { LoyaltyPersonalizationEvents.viewLoyaltyBanner(it) }
    }
}
