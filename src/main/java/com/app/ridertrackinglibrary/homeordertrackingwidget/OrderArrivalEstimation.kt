package com.app.ridertrackinglibrary.homeordertrackingwidget

import android.widget.TextView
import com.app.ridertrackinglibrary.utils.initializesdk.SdkConfigDataHelper

/**
 * An order on its way: the time badge turns to the on-hold colour when the rider's estimate
 * (eta minutes) takes the order past its promised time plus buffer.
 */
object OrderArrivalEstimation {

    suspend fun update(
        viewHolder: OrderTrackingAdapter.OrderDeliveryViewHolder,
        view: TextView,
        eta: Int,
        inKitchenTime: Long,
        minPrepTime: Int,
        maxPrepTime: Int
    ) {
        val delayed = SdkConfigDataHelper.isOrderDelayedAfterPickup(eta, inKitchenTime, Pair(minPrepTime, maxPrepTime))
        viewHolder.setStatusTint(view, delayed)
    }
}
