/*
 * Sends the home order cards' view, click and rating-click events through the adapter's
 * FirebaseAnalyticsHelper. Each entry builds its event data from the view holder's tracking
 * document and order info, plus the Firestore user config and order history counts from
 * SdkConfigDataHelper. The card's order id is passed separately and becomes an empty string when
 * the holder has none.
 */
package com.app.ridertrackinglibrary.homeordertrackingwidget

import com.app.ridertrackinglibrary.entity.LogFirebaseEventData
import com.app.ridertrackinglibrary.utils.initializesdk.SdkConfigDataHelper

/** The home order cards' analytics events, with the card's order and tracking document. */
object OrderTrackingLogger {

    fun logEventHomeWidgetView(viewHolder: OrderTrackingAdapter.OrderDeliveryViewHolder, adapter: OrderTrackingAdapter) {
        adapter.firebaseAnalyticsHelper.logHomeWidgetView(eventData(viewHolder), viewHolder.orderId.orEmpty())
    }

    fun logEventHomeWidgetClicked(viewHolder: OrderTrackingAdapter.OrderDeliveryViewHolder, adapter: OrderTrackingAdapter) {
        adapter.firebaseAnalyticsHelper.logHomeWidgetClicked(eventData(viewHolder), viewHolder.orderId.orEmpty())
    }

    fun logEventHomeWidgetRatingClicked(viewHolder: OrderTrackingAdapter.OrderDeliveryViewHolder, adapter: OrderTrackingAdapter) {
        adapter.firebaseAnalyticsHelper.logHomeWidgetRatingClicked(eventData(viewHolder), viewHolder.orderId.orEmpty())
    }

    /**
     * orderInfo is left unset, so the helper's common order_id falls back to the tracking
     * document. The card's id, put last by each home-widget call, then replaces it. orderStatus is
     * the status enum's name, or empty when unknown.
     */
    private fun eventData(viewHolder: OrderTrackingAdapter.OrderDeliveryViewHolder) = LogFirebaseEventData(
        orderTrackingData = viewHolder.trackingResponse,
        userDataModel = SdkConfigDataHelper.getFirestoreConfig(),
        promiseAndBufferTime = SdkConfigDataHelper.getOrderHistoryCounts(viewHolder.orderInfo),
        orderStatus = viewHolder.orderInfo?.status?.name.orEmpty()
    )
}
