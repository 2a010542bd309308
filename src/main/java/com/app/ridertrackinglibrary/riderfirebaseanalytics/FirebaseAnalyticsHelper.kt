/*
 * Turns each tracking-screen action into one Firebase Analytics event. Every public method fixes
 * the event name and may add event-specific parameters, then hands off to log. log builds a Bundle
 * of common parameters from LogFirebaseEventData and applies the extras last. Because extras run
 * after the common keys, an extra using the same key, like order_id on the home-widget events,
 * replaces the common value. No state is kept between calls besides the FirebaseAnalytics
 * instance.
 */
package com.app.ridertrackinglibrary.riderfirebaseanalytics

import android.os.Bundle
import com.app.ridertrackinglibrary.entity.ArrivalStatus
import com.app.ridertrackinglibrary.entity.BottomSheetActionType
import com.app.ridertrackinglibrary.entity.LogFirebaseEventData
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The rider-tracking screens' analytics events: each is logged to Firebase Analytics with the
 * order, rider, user and what the user did.
 */
class FirebaseAnalyticsHelper(private val firebaseAnalytics: FirebaseAnalytics) {

    fun logGiveRiderRating(data: LogFirebaseEventData) {
        log("rider_give_rating", data)
    }

    fun logOrderDeliveredOnTimeBeforeTimeOrDelayed(data: LogFirebaseEventData, arrivalStatus: ArrivalStatus?) {
        // A null arrivalStatus is logged as an empty arrival_status, not left out.
        log("order_delivered", data) { putString("arrival_status", arrivalStatus?.name.orEmpty()) }
    }

    fun logOrderDeliveredOnTimeBeforeTimeOrDelayedActions(
        data: LogFirebaseEventData, arrivalStatus: ArrivalStatus?, actionName: String
    ) {
        log("order_delivered_action", data) {
            putString("arrival_status", arrivalStatus?.name.orEmpty())
            putString("action", actionName)
        }
    }

    fun logOrderNotDeliveredPopUpActions(data: LogFirebaseEventData, actionName: String) {
        log("order_not_delivered_popup_action", data) { putString("action", actionName) }
    }

    fun logOrderNotDeliveredPopUpClicked(data: LogFirebaseEventData) {
        log("order_not_delivered_popup", data)
    }

    fun logThankYouRatingPopUpOpenedActions(data: LogFirebaseEventData, actionType: BottomSheetActionType) {
        // actionType is non-null, so action is always the name of one of the two enum constants.
        log("thank_you_rating_popup_action", data) { putString("action", actionType.name) }
    }

    fun logThankYouRatingPopUpOpened(data: LogFirebaseEventData) {
        log("thank_you_rating_popup", data)
    }

    fun logCallRiderPopUp(data: LogFirebaseEventData) {
        log("call_rider_popup", data)
    }

    fun logDeliveryInstructionPopUp(data: LogFirebaseEventData) {
        log("delivery_instruction_popup", data)
    }

    fun logHomeWidgetView(data: LogFirebaseEventData, orderId: String) {
        // This order_id overwrites the one log derives from the event data, because extras are
        // applied after the common keys.
        log("home_widget_view", data) { putString("order_id", orderId) }
    }

    fun logHomeWidgetClicked(data: LogFirebaseEventData, orderId: String) {
        log("home_widget_click", data) { putString("order_id", orderId) }
    }

    fun logHomeWidgetRatingClicked(data: LogFirebaseEventData, orderId: String) {
        log("home_widget_rating_click", data) { putString("order_id", orderId) }
    }

    /**
     * extras defaults to an empty block, so events without specific parameters carry only the
     * common ones.
     */
    private fun log(name: String, data: LogFirebaseEventData, extras: Bundle.() -> Unit = {}) {
        val params = Bundle().apply {
            // Prefers the order info's id and uses the tracking document's only when that is null.
            // With both absent it is an empty string.
            putString("order_id", data.orderInfo?.orderId ?: data.orderTrackingData?.orderId.orEmpty())
            putString("rider_id", data.orderTrackingData?.riderId.orEmpty())
            putString("rider_name", data.orderTrackingData?.riderName.orEmpty())
            putString("store_id", data.orderTrackingData?.almpStoreId.orEmpty())
            putString("user_id", data.userDataModel?.userId.orEmpty())
            putString("country", data.userDataModel?.country.orEmpty())
            // Promise and buffer minutes are added only when the pair exists, so the keys are
            // absent rather than zero otherwise.
            data.promiseAndBufferTime?.let {
                putInt("promise_time", it.first)
                putInt("buffer_time", it.second)
            }
            // rating defaults to 0f and the texts to empty strings, so these keys appear on every
            // event, even those unrelated to rating.
            putFloat("rating", data.rating)
            putString("customer_feedback", data.customerFeedback)
            putString("customer_comments", data.customerComments)
            putString("order_status", data.orderStatus)
            putBoolean("non_integrated_partner", data.isNonIntegratedPartner)
            // Runs as the bundle's receiver once all common keys are set.
            extras()
        }
        firebaseAnalytics.logEvent(name, params)
    }
}
