/*
 * Builds string-to-string property maps for loyalty, cart, checkout and order-status analytics
 * events, with one function per event. Each function fills a new local HashMap from its arguments.
 * Most nullable arguments are stored as an empty string when null, and each map gets a fixed or
 * caller-supplied event_category. The object holds no fields, so nothing is shared between calls
 * and they can run in any order. The only call between functions is from the reward-history
 * builder to the recent-transaction-history builder.
 */
package com.pelrolia.sdk.common.treasure_data_loyalty

import com.torlevex.api.model.order.PromotionData

/**
 * Builds the property maps for the loyalty analytics events.
 */
object LoyaltyTreasureDataEvents {
    /**
     * Overload with reward fields. Kotlin picks it whenever rewardName and rewardId are passed,
     * because the other overload takes only eventLabel and section. eventAction defaults to an
     * empty string, and an explicit null is also stored as an empty string.
     */
    fun trackLoyaltyRewardDetailsEvent(
        eventLabel: String?,
        rewardName: String?,
        rewardId: String?,
        eventAction: String? = "",
        section: String = "reward_details"
    ) {
        val regMap = hashMapOf(
            "event_label" to (eventLabel ?: ""),
            "event_category" to "ACMELoyaltyRewardDetails",
            "reward_id" to (rewardId ?: ""),
            "reward_name" to (rewardName ?: ""),
            "event_action" to (eventAction ?: "")
        )
    }

    /**
     * Label-only overload. Called with no arguments, it stores event_label as
     * ViewedRewardDetailsSorryPopup, and the map holds just the label and category, with no reward
     * keys.
     */
    fun trackLoyaltyRewardDetailsEvent(
        eventLabel: String? = "ViewedRewardDetailsSorryPopup",
        section: String = "reward_details"
    ) {
        val regMap = hashMapOf(
            "event_label" to (eventLabel ?: ""),
            "event_category" to "ACMELoyaltyRewardDetails"
        )
    }

    /**
     * The category comes from the caller rather than a constant, so a null eventCategory gives an
     * empty event_category value.
     */
    fun trackLoyaltyBannerEvent(
        eventCategory: String?,
        eventAction: String?,
        balancePoints: String?,
        eventLabel: String?,
        section: String = "home"
    ) {
        // balance_points falls back to "0", not an empty string. For example, balancePoints = null
        // stores "0", while "120" is stored unchanged. trackLoyaltyHomePageEvent stores "" for the
        // same null.
        val regMap = hashMapOf(
            "event_label" to (eventLabel ?: ""),
            "event_category" to (eventCategory ?: ""),
            "event_action" to (eventAction ?: ""),
            "balance_points" to (balancePoints ?: "0")
        )
    }

    /**
     * Produces the same two keys and category as trackLoyaltyClickedRewardHistoryViewAllEvent and
     * trackLoyaltyClickedTermsAndCallEvent, so in the map these events differ only by the caller's
     * label.
     */
    fun trackLoyaltyClickedOnVoucherOrderDetailsEvent(
        eventLabel: String?,
        section: String = "reward_history"
    ) {
        val regMap = hashMapOf(
            "event_label" to (eventLabel ?: ""),
            "event_category" to "ACMELoyaltyHome"
        )
    }

    fun trackLoyaltyClickedRewardHistoryViewAllEvent(
        eventLabel: String?,
        section: String = "reward_history"
    ) {
        val regMap = hashMapOf(
            "event_label" to (eventLabel ?: ""),
            "event_category" to "ACMELoyaltyHome"
        )
    }

    fun trackLoyaltyClickedTermsAndCallEvent(
        eventLabel: String?,
        section: String = "reward"
    ) {
        val regMap = hashMapOf(
            "event_label" to (eventLabel ?: ""),
            "event_category" to "ACMELoyaltyHome"
        )
    }

    /**
     * Uses the reward-details category even though its default section is alert.
     */
    fun trackLoyaltyCouponNotReceivedPopUpEvent(
        eventLabel: String?,
        eventAction: String? = "",
        section: String = "alert"
    ) {
        val regMap = hashMapOf(
            "event_label" to (eventLabel ?: ""),
            "event_category" to "ACMELoyaltyRewardDetails",
            "event_action" to (eventAction ?: "")
        )
    }

    /**
     * Has the same key set and CartScreen category as trackLoyaltyReplaceCartEvent. eventAction
     * has a default, but couponCode and couponName after it do not, so a caller that skips
     * eventAction must pass the coupon arguments by name.
     */
    fun trackLoyaltyEmptyCartEvent(
        eventLabel: String?,
        eventAction: String? = "",
        couponCode: String?,
        couponName: String?
    ) {
        val regMap = hashMapOf(
            "event_label" to (eventLabel ?: ""),
            "event_category" to "CartScreen",
            "coupon_code" to (couponCode ?: ""),
            "coupon_name" to (couponName ?: ""),
            "event_action" to (eventAction ?: "")
        )
    }

    fun trackLoyaltyEmptyRewardsEvent(
        eventLabel: String?,
        eventAction: String? = "",
        section: String = "reward"
    ) {
        val regMap = hashMapOf(
            "event_label" to (eventLabel ?: ""),
            "event_category" to "ACMELoyaltyHome",
            "event_action" to (eventAction ?: "")
        )
    }

    /**
     * All five values come from the caller, and each becomes an empty string when null, including
     * joining_bonus_points.
     */
    fun trackLoyaltyEnrollSuccessEvent(
        eventLabel: String?,
        eventCategory: String?,
        eventAction: String?,
        joiningBonusPoints: String?,
        userType: String?,
        section: String = "enrol"
    ) {
        val regMap = hashMapOf(
            "event_label" to (eventLabel ?: ""),
            "event_category" to (eventCategory ?: ""),
            "event_action" to (eventAction ?: ""),
            "joining_bonus_points" to (joiningBonusPoints ?: ""),
            "user_type" to (userType ?: "")
        )
    }

    fun trackLoyaltyErrorAlertEvent(
        eventLabel: String?,
        section: String = "error_alert"
    ) {
        val regMap = hashMapOf(
            "event_label" to (eventLabel ?: ""),
            "event_category" to "ACMELoyaltyEnrolmentFailure"
        )
    }

    /**
     * balancePoints is an empty string both by default and when null is passed. For example,
     * calling with only a label stores balance_points = "".
     */
    fun trackLoyaltyHomePageEvent(
        eventLabel: String?,
        balancePoints: String? = "",
        section: String = "home"
    ) {
        val regMap = hashMapOf(
            "event_label" to (eventLabel ?: ""),
            "event_category" to "ACMELoyaltyHome",
            "balance_points" to (balancePoints ?: "")
        )
    }

    /**
     * Produces the same keys as trackLoyaltyEmptyRewardsEvent, but here eventAction has no default
     * and must be supplied.
     */
    fun trackLoyaltyInlineAlertEvent(
        eventLabel: String?,
        eventAction: String?,
        section: String = "reward"
    ) {
        val regMap = hashMapOf(
            "event_label" to (eventLabel ?: ""),
            "event_category" to "ACMELoyaltyHome",
            "event_action" to (eventAction ?: "")
        )
    }

    /**
     * Carries banner_name and reward_id alongside the fixed home category.
     */
    fun trackLoyaltyPromotedRewardBannerEvent(
        eventLabel: String?,
        bannerName: String?,
        rewardId: String?,
        section: String = "reward"
    ) {
        val regMap = hashMapOf(
            "event_label" to (eventLabel ?: ""),
            "event_category" to "ACMELoyaltyHome",
            "banner_name" to (bannerName ?: ""),
            "reward_id" to (rewardId ?: "")
        )
    }

    /**
     * Stores event_action even when it is the default empty string.
     */
    fun trackLoyaltyRefreshEvent(
        eventLabel: String?,
        eventAction: String? = "",
        section: String = "refresh"
    ) {
        val regMap = hashMapOf(
            "event_label" to (eventLabel ?: ""),
            "event_action" to (eventAction ?: ""),
            "event_category" to "ACMELoyaltyHome"
        )
    }

    /**
     * A positional call needs eventAction in the second slot before the coupon values, for the
     * same reason as in trackLoyaltyEmptyCartEvent.
     */
    fun trackLoyaltyReplaceCartEvent(
        eventLabel: String?,
        eventAction: String? = "",
        couponCode: String?,
        couponName: String?
    ) {
        val regMap = hashMapOf(
            "event_label" to (eventLabel ?: ""),
            "event_category" to "CartScreen",
            "coupon_code" to (couponCode ?: ""),
            "coupon_name" to (couponName ?: ""),
            "event_action" to (eventAction ?: "")
        )
    }

    /**
     * With the default arguments the map contains only event_label and event_category.
     */
    fun trackLoyaltyRewardHistoryEvent(
        eventLabel: String?,
        eventAction: String? = "",
        section: String = "reward_history"
    ) {
        val regMap = HashMap<String, String>()
        regMap["event_label"] = eventLabel ?: ""
        regMap["event_category"] = "ACMELoyaltyRewardHistory"
        // Unlike most builders here, event_action is left out entirely when eventAction is null or
        // empty, rather than stored as "". For example, eventAction = "" gives a two-key map,
        // while "Scrolled" gives three keys.
        if (eventAction != null && eventAction.isNotEmpty()) {
            regMap["event_action"] = eventAction
        }

        // Each reward-history call also builds the recent-transaction-history map with its default
        // section, so one call produces two event maps. Removing this line removes that second
        // map.
        trackLoyaltyViewRecentTransactionHistoryEvent()
    }

    /**
     * Uses the same category as trackLoyaltyRewardHistoryEvent, but always includes event_action,
     * storing "" when it is null or defaulted.
     */
    fun trackLoyaltyRewardHistoryNoRedeemEvent(
        eventLabel: String?,
        eventAction: String? = "",
        section: String = "reward_history"
    ) {
        val regMap = hashMapOf(
            "event_label" to (eventLabel ?: ""),
            "event_category" to "ACMELoyaltyRewardHistory",
            "event_action" to (eventAction ?: "")
        )
    }

    /**
     * Six keys, with reward_value taken as a string. Because eventAction sits second with a
     * default while rewardName and rewardId have none, callers that omit it must name the later
     * arguments.
     */
    fun trackLoyaltyRewardListEvent(
        eventLabel: String?,
        eventAction: String? = "",
        rewardName: String?,
        rewardId: String?,
        rewardValue: String?,
        section: String = "reward"
    ) {
        val regMap = hashMapOf(
            "event_label" to (eventLabel ?: ""),
            "event_category" to "ACMELoyaltyHome",
            "reward_id" to (rewardId ?: ""),
            "reward_name" to (rewardName ?: ""),
            "reward_value" to (rewardValue ?: ""),
            "event_action" to (eventAction ?: "")
        )
    }

    /**
     * couponCode is required, while couponName and eventAction default to empty strings. Null in
     * any of these is also stored as "".
     */
    fun trackLoyaltyRewardUnlockedPopUpEvent(
        eventLabel: String?,
        couponCode: String?,
        couponName: String? = "",
        eventAction: String? = "",
        section: String = "reward_unlock"
    ) {
        val regMap = hashMapOf(
            "event_label" to (eventLabel ?: ""),
            "event_category" to "ACMELoyaltyRewardDetails",
            "coupon_code" to (couponCode ?: ""),
            "coupon_name" to (couponName ?: ""),
            "event_action" to (eventAction ?: "")
        )
    }

    /**
     * Every value in this map is fixed. The only parameter is the unused-in-map section, so all
     * calls produce identical maps.
     */
    fun trackLoyaltyUnlockMoreRewardsEvent(section: String = "voucher") {
        val regMap = hashMapOf(
            "event_label" to "ClickedOnACMELoyaltyHomeUnlockedVoucher",
            "event_category" to "ACMELoyaltyHome",
            "event_action" to "ClickedOnUnlockMorerewards"
        )
    }

    /**
     * productName precedes productId in the parameter list. Passing them positionally in the other
     * order would swap the product_id and product_name values. The three trailing coupon and
     * action fields default to "".
     */
    fun trackLoyaltyUnlockedVoucherEvent(
        eventLabel: String?,
        productName: String?,
        productId: String?,
        voucherCode: String?,
        eventAction: String? = "",
        couponCode: String? = "",
        couponName: String? = "",
        section: String = "voucher"
    ) {
        val regMap = hashMapOf(
            "event_label" to (eventLabel ?: ""),
            "event_category" to "ACMELoyaltyHome",
            "product_id" to (productId ?: ""),
            "product_name" to (productName ?: ""),
            "voucher_code" to (voucherCode ?: ""),
            "event_action" to (eventAction ?: ""),
            "coupon_name" to (couponName ?: ""),
            "coupon_code" to (couponCode ?: "")
        )
    }

    /**
     * Label and category are fixed, so every call yields the same two-entry map.
     */
    fun trackLoyaltyViewNonHARDEESRewardLocationEvent(
        section: String = "alert"
    ) {
        val regMap = hashMapOf(
            "event_label" to "ViewedNonACMERewardsLocationAlert",
            "event_category" to "ACMELoyaltyHome"
        )
    }

    /**
     * Takes no caller values, so every call yields the same map. trackLoyaltyRewardHistoryEvent
     * also calls it.
     */
    fun trackLoyaltyViewRecentTransactionHistoryEvent(section: String = "reward_history") {
        val regMap = hashMapOf(
            "event_label" to "ViewedRecentRewardTransactions",
            "event_category" to "ACMELoyaltyHome"
        )
    }

    /**
     * The label is fixed as an error event, while the product and message fields come from the
     * caller and default to "" on null.
     */
    fun trackLoyaltyViewRewardDetailsErrorEvent(
        productName: String?,
        productId: String?,
        eventMessage: String?,
        section: String = "reward_details"
    ) {
        val regMap = hashMapOf(
            "event_label" to "ViewRewardDetailsError",
            "event_category" to "ACMELoyaltyRewardDetails",
            "product_id" to (productId ?: ""),
            "product_name" to (productName ?: ""),
            "event_message" to (eventMessage ?: "")
        )
    }

    /**
     * couponCode and couponName come before eventLabel in the parameter order, which differs from
     * most builders here. Positional callers must follow this order.
     */
    fun trackLoyaltyVoucherDetailsEvent(
        couponCode: String?,
        couponName: String?,
        eventLabel: String?,
        eventAction: String? = "",
        section: String = "voucher"
    ) {
        val regMap = hashMapOf(
            "event_label" to (eventLabel ?: ""),
            "event_category" to "ACMELoyaltyRewardDetails",
            "coupon_code" to (couponCode ?: ""),
            "coupon_name" to (couponName ?: ""),
            "event_action" to (eventAction ?: "")
        )
    }

    /**
     * Only event_action varies; the label and the pop-up category are fixed.
     */
    fun trackLoyaltyWalkThroughClickNonLoggedEvent(
        eventAction: String?,
        section: String = "walkthrough"
    ) {
        val regMap = hashMapOf(
            "event_label" to "ClickedACMELoyaltyIntroPopUpNonLoggedInUser",
            "event_category" to "ACMELoyaltyPopUp",
            "event_action" to (eventAction ?: "")
        )
    }

    /**
     * All four values come from the caller, including the category, so a null category gives an
     * empty event_category.
     */
    fun trackLoyaltyWalkThroughEvent(
        eventSource: String?,
        eventLabel: String?,
        eventAction: String?,
        eventCategory: String?,
        section: String = "walkthrough"
    ) {
        val regMap = hashMapOf(
            "event_label" to (eventLabel ?: ""),
            "event_action" to (eventAction ?: ""),
            "event_category" to (eventCategory ?: ""),
            "event_source" to (eventSource ?: "")
        )
    }

    /**
     * Uses a different category constant than the click variant above, with only event_source
     * taken from the caller.
     */
    fun trackLoyaltyWalkThroughViewNonLoggedEvent(
        eventSource: String?,
        section: String = "walkthrough"
    ) {
        val regMap = hashMapOf(
            "event_label" to "ViewACMELoyaltyIntroPopUpNonLoggedInUser",
            "event_category" to "ACMELoyaltyIntroPopUp",
            "event_source" to (eventSource ?: "")
        )
    }

    /**
     * Builds an order-details map whose coupon values are read from the PromotionData argument
     * instead of separate strings.
     */
    fun loyaltyOrderDetailsEarningViewed(
        eventMessage: String?, eventAction: String?,
        data: PromotionData?
    ) {
        val regMap = HashMap<String, String>()
        regMap["event_category"] = "OrderDetailsScreen"
        regMap["event_label"] = "ViewOrderDetailScreen"
        // event_action is added only when eventAction is non-null. An empty string is still
        // stored, unlike trackLoyaltyRewardHistoryEvent, which also skips empty values.
        if (eventAction != null) {
            regMap["event_action"] = eventAction
        }
        regMap["event_message"] = eventMessage ?: ""
        // When data is null, the safe call gives null and the value becomes an empty string.
        regMap["coupon_name"] = data?.couponCode ?: ""
        regMap["coupon_code"] = data?.couponCode ?: ""
    }

    /**
     * The label is caller-supplied and the category is fixed for the apply-coupon screen. Null
     * coupon fields become "".
     */
    fun trackLoyaltyApplyCouponEvent(
        eventLabel: String?,
        couponName: String?,
        couponCode: String?
    ) {
        val regMap = hashMapOf(
            "event_label" to (eventLabel ?: ""),
            "event_category" to "ACMELoyaltyApplyCouponScreen",
            "coupon_name" to (couponName ?: ""),
            "coupon_code" to (couponCode ?: "")
        )
    }

    /**
     * The label is fixed for the pop-up click, and the action and coupon values come from the
     * caller.
     */
    fun trackLoyaltyClickedCartEvent(
        eventAction: String?,
        couponCode: String?,
        couponName: String?
    ) {
        val regMap = hashMapOf(
            "event_label" to "ClickedOnWoohooPopUp",
            "event_category" to "CartScreen",
            "event_action" to (eventAction ?: ""),
            "coupon_code" to (couponCode ?: ""),
            "coupon_name" to (couponName ?: "")
        )
    }

    /**
     * All four keys are always present. A null data or eventMessage gives empty strings rather
     * than omitted keys.
     */
    fun trackLoyaltyOrderStatusEvent(
        eventMessage: String?,
        data: PromotionData?
    ) {
        val regMap = HashMap<String, String>()
        regMap["event_category"] = "orderConfirmed"
        regMap["event_label"] = "OrderStatusScreen"
        regMap["event_message"] = eventMessage ?: ""
        regMap["coupon_code"] = data?.couponCode ?: ""
        regMap["coupon_name"] = data?.couponCode ?: ""
    }

    /**
     * The view counterpart of trackLoyaltyClickedCartEvent. It carries product_id instead of
     * event_action.
     */
    fun trackLoyaltyViewCartEvent(
        productId: String?,
        couponCode: String?,
        couponName: String?
    ) {
        val regMap = hashMapOf(
            "event_label" to "ViewedWoohooPopUp",
            "event_category" to "CartScreen",
            "product_id" to (productId ?: ""),
            "coupon_name" to (couponName ?: ""),
            "coupon_code" to (couponCode ?: "")
        )
    }

    /**
     * Uses a fixed checkout label and category, with the message and coupon fields from the
     * caller.
     */
    fun trackLoyaltyViewCheckoutAmountEvent(
        eventMessage: String?,
        couponCode: String?,
        couponName: String?
    ) {
        val regMap = hashMapOf(
            "event_label" to "ViewAmountToBePaid",
            "event_category" to "CheckoutScreen",
            "event_message" to (eventMessage ?: ""),
            "coupon_code" to (couponCode ?: ""),
            "coupon_name" to (couponName ?: "")
        )
    }

    /**
     * Only event_message varies. A null message is stored as an empty string.
     */
    fun trackLoyaltyViewNonHARDEESLocationPopupEvent(eventMessage: String?) {
        val regMap = hashMapOf(
            "event_label" to "ViewNonACMELoyaltyLocationPopUp",
            "event_category" to "CheckoutScreen",
            "event_message" to (eventMessage ?: "")
        )
    }
}
