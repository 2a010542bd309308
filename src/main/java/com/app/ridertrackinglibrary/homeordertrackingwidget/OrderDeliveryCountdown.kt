package com.app.ridertrackinglibrary.homeordertrackingwidget

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.ridertrackinglibrary.R
import com.app.ridertrackinglibrary.utils.OrderPhase
import com.app.ridertrackinglibrary.utils.extensions.appResources

/**
 * One tick of an order card's prep countdown: the minutes left until the order should be ready,
 * counted from the kitchen time, as a range while the shortest prep time has not passed
 * ("5-10 min") and then up to the longest ("3 Minutes"). A row no longer bound is left alone.
 */
open class OrderDeliveryCountdown(
    private val minPrepTime: Int,
    private val maxPrepTime: Int,
    private val inKitchenTime: Long,
    readyTime: Long,
    adapter: OrderTrackingAdapter,
    phase: OrderPhase,
    private val timeBox: TextView,
    private val viewHolder: RecyclerView.ViewHolder
) : Runnable {

    override fun run() {
        if (viewHolder.bindingAdapterPosition == RecyclerView.NO_POSITION) return
        val elapsed = ((System.currentTimeMillis() - inKitchenTime) / 60_000L).toInt()
        val minLeft = minPrepTime - elapsed
        val maxLeft = maxOf(maxPrepTime - elapsed, 1)
        timeBox.text = if (minLeft > 0 && minLeft < maxLeft) {
            timeBox.context.getString(R.string.order_prep_range, minLeft, maxLeft)
        } else {
            timeBox.context.appResources().getQuantityString(R.plurals.minute_label, maxLeft, maxLeft)
        }
    }
}
