package com.app.ridertrackinglibrary.views.fragments

import com.app.ridertrackinglibrary.R
import com.app.ridertrackinglibrary.utils.OrderPhase
import com.app.ridertrackinglibrary.views.bottomsheets.CallDeliveryRiderBottomSheet
import com.app.ridertrackinglibrary.views.bottomsheets.RiderDeliveryInstructionBottomSheet
import core.sdk.tracking.shared.common.inappui.EtaCalculator
import core.sdk.tracking.shared.common.inappui.ProgressTimer

/** After the rider is called, the map screen reads the rider again. */
internal class CallDeliveryListener(private val fragment: GoogleMapFragment) : CallDeliveryRiderBottomSheet.Listener {
    override fun onCancel() = Unit

    override fun onConfirm() {
        fragment.refreshRiderData()
    }
}

/** After an instruction is sent to the rider, the map screen reads the rider again. */
internal class DeliveryInstructionListener(private val fragment: GoogleMapFragment) :
    RiderDeliveryInstructionBottomSheet.InstructionListener {
    override fun onConfirm(instruction: String, note: String) {
        fragment.refreshRiderData()
    }

    override fun onCancel() = Unit
}

/**
 * Each tick shows the minutes left until the order's promise time (hour and minutes after it was
 * ordered) on the map screen, or the promise-passed text once it is over.
 */
internal class CountDownListener(
    private val minutes: Int,
    private val hour: Int,
    private val createdAt: Long,
    private val startedAt: Long,
    private val fragment: GoogleMapFragment,
    private val phase: OrderPhase
) : ProgressTimer.TickListener {
    override fun onTick() {
        val context = fragment.context ?: return
        val promise = hour * 60 + minutes
        val (left, text) = EtaCalculator(context).calculate(
            System.currentTimeMillis(),
            EtaCalculator.Input(createdAt, startedAt, Pair(promise, 0), Pair(promise, 0)),
            phase
        )
        val shown = if (left == 0) context.getString(R.string.delayed) else text
        fragment.binding.bottomSheetContent.orderEstimate.tvOrderEstimatedTime.text = shown
        fragment.binding.compactView.tvArrivalTime.text = shown
    }
}
