package com.app.ridertrackinglibrary.homeordertrackingwidget

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.ridertrackinglibrary.utils.OrderPhase

/** The prep countdown of a pickup, dine-in, carhop or kiosk order card. */
class KioskCountdown(
    minPrepTime: Int,
    maxPrepTime: Int,
    inKitchenTime: Long,
    readyTime: Long,
    adapter: OrderTrackingAdapter,
    timeBox: TextView,
    viewHolder: RecyclerView.ViewHolder
) : OrderDeliveryCountdown(minPrepTime, maxPrepTime, inKitchenTime, readyTime, adapter, OrderPhase.PREPARING, timeBox, viewHolder)
