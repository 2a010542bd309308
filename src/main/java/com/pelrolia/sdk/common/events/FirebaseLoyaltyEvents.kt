/*
 * Every public function is a one-line wrapper over log that fixes the category and usually the
 * action, so callers pass only what varies. Where a label carries several values, they are joined
 * with '|' in a fixed order, and nullable inputs go through string templates.
 */
package com.pelrolia.sdk.common.events

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.sydevan.me.App

/**
 * The loyalty programme's analytics events, logged to Firebase Analytics as one "loyalty" event
 * with the event's category, action and label.
 */
object FirebaseLoyaltyEvents {

    /**
     * label defaults to empty, so every event carries an eventLabel key. position is added only
     * when a caller passes one, and only the two entry-point functions do.
     */
    private fun log(category: String, action: String, label: String = "", position: Int? = null) {
        val params = Bundle()
        params.putString("eventCategory", category)
        params.putString("eventAction", action)
        params.putString("eventLabel", label)
        position?.let { params.putInt("position", it) }
        // Each call fetches the Firebase instance for the application context. All events share
        // the single name "loyalty", so reports must split them by the bundle's category and
        // action.
        FirebaseAnalytics.getInstance(App.getAppContext()).logEvent("loyalty", params)
    }

    fun fireNonRewardsLocationEvent() = log("Loyalty", "ViewEnrolmentErrorAlertForNonRewardLocation")

    fun fireRefreshAlertEvent(eventAction: String, eventLabel: String) = log("LoyaltyAlert", eventAction, eventLabel)

    fun fireRewardApiFailureRefreshCTAClickedEvent() = log("LoyaltyAlert", "ClickedRefreshAlertOnMemberAPIFails")

    /**
     * Both entry-point events take category and action from the caller, fix the label and record
     * the given position.
     */
    fun kFCLoyaltyEntryPointClicked(eventCategory: String, eventAction: String, position: Int) =
        log(eventCategory, eventAction, "ClickedOnLoyalty", position)

    fun kFCLoyaltyEntryPointViewed(eventCategory: String, eventAction: String, position: Int) =
        log(eventCategory, eventAction, "ViewOnLoyalty", position)

    fun kFCLoyaltyWalkthroughClicked(action: String) = log("LoyaltyIntroPopUp", "ClickedOnLoyaltyIntroPopUp", action)

    fun kFCLoyaltyWalkthroughClickedNonLoggedInUser(action: String) =
        log("LoyaltyIntroPopUp", "ClickedOnLoyaltyIntroPopUpNonLoggedIn", action)

    /**
     * A null walkthrough level is logged as an empty label rather than as the text "null".
     */
    fun kFCLoyaltyWalkthroughViewed(walkThroughLevel: String?) =
        log("LoyaltyIntroPopUp", "ViewLoyaltyIntroPopUp", walkThroughLevel ?: "")

    fun kFCLoyaltyWalkthroughViewedNonLoggedInUser(walkThroughLevel: String?) =
        log("LoyaltyIntroPopUp", "ViewLoyaltyIntroPopUpNonLoggedIn", walkThroughLevel ?: "")

    fun loyaltyCallSupportClicked() = log("LoyaltyHome", "ClickedLoyaltyHomeCallSupport")

    fun loyaltyNoRedemptionHistoryViewed() = log("LoyaltyRewardHistory", "ViewNoRewardRedemptions")

    fun loyaltyRecentTransactionCtaClicked(eventLabel: String) = log("LoyaltyHome", "ClickedOnVoucherOrderDetails", eventLabel)

    fun loyaltyRecentTransactionViewed() = log("LoyaltyHome", "ViewRecentTransactionHistory")

    fun loyaltyReplacePopUpClicked(action: String) = log("LoyaltyReplacePopUp", "ClickedReplacePopUp", action)

    fun loyaltyReplacePopUpViewed() = log("LoyaltyReplacePopUp", "ViewReplacePopUp")

    /**
     * Unlike the walkthrough events, a null rewardName goes through the template as "null": name
     * null with id "42" logs "null|42".
     */
    fun loyaltyRewardDetailsCtaClicked(rewardName: String?, rewardId: String, action: String) =
        log("LoyaltyRewardDetails", action, "$rewardName|$rewardId")

    fun loyaltyRewardDetailsErrorViewed(rewardName: String?, rewardId: String, error: String) =
        log("LoyaltyRewardDetails", "ViewRewardDetailsError", "$rewardName|$rewardId|$error")

    fun loyaltyRewardDetailsViewed(rewardName: String?, rewardId: String) =
        log("LoyaltyRewardDetails", "ViewRewardDetails", "$rewardName|$rewardId")

    fun loyaltyRewardHistoryViewed() = log("LoyaltyRewardHistory", "ViewRewardHistory")

    /**
     * The caller names the action; only the category is fixed here, and the label is empty.
     */
    fun loyaltyRewardTransactionCtaClicked(eventAction: String) = log("LoyaltyRewardHistory", eventAction)

    fun loyaltySorryNoRewardAvailableWidgetViewed() = log("LoyaltyHome", "ViewSorryNoRewardAvailable")

    /**
     * rewardPoints may be any type and is written through its toString: member type "Gold" with
     * 120 logs "Gold|120".
     */
    fun loyaltySuccessPopUpCLICKED(action: String, rewardPoints: Any, memberType: String) =
        log("LoyaltyEnrolment", action, "$memberType|$rewardPoints")

    fun loyaltySuccessPopUpViewed(memberType: String, rewardPoints: Any) =
        log("LoyaltyEnrolment", "ViewLoyaltyEnrolmentWelcomePopUp", "$memberType|$rewardPoints")

    fun loyaltyTermsClicked() = log("LoyaltyHome", "ClickedLoyaltyHomeTerms")

    /**
     * The four offer fields are joined in this order, with no escaping of a '|' inside a value.
     */
    fun loyaltyUnclockedVoucherApplyNowClicked(offerName: String, offerId: String, offerType: String, offerValue: String) =
        log("LoyaltyHome", "ClickedOnLoyaltyHomeUnlockedVoucher", "$offerName|$offerId|$offerType|$offerValue")

    fun loyaltyUnlockMoreRewardsClicked() = log("LoyaltyRewardHistory", "ClickedUnlockMoreRewards")

    fun loyaltyUnlockRewardCtaClicked() = log("LoyaltyRewardHistory", "ClickedonUnlockRewards")

    fun loyaltyUnlockedApplyNowClicked(action: String) = log("LoyaltyUnlockedPopUp", action)

    fun loyaltyViewHistoryClicked(eventLabel: String) = log("LoyaltyHome", "ClickedRewardHistoryViewAll", eventLabel)

    fun loyaltyVoucherCtaClicked(action: String) = log("LoyaltyVoucher", action)

    fun loyaltyVoucherDetailsPopUpViewed(action: String) = log("LoyaltyVoucher", action)

    fun loyaltyVouchersViewed(offerName: String, couponCode: String) =
        log("LoyaltyVoucher", "ViewCouponInApplyCouponScreen", "$offerName|$couponCode")
}
