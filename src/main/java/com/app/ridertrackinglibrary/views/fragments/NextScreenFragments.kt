package com.app.ridertrackinglibrary.views.fragments

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.shared.module.sdk.core.inappui.RedirectionHelper
import com.app.ridertrackinglibrary.entity.RedirectionScreenType
import rider.tracking.sdk.internal.common.inappui.RiderSharedViewModel

/**
 * The screen the delivered screen's change-address button opens. The SDK has no address screen of
 * its own: this hands the order back to the app's order details (through RedirectionHelper), where
 * its delivery address is dealt with, and leaves the back stack as it was.
 */
internal class NextScreenFragments : Fragment() {

    private val sharedViewModel: RiderSharedViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val orderId = sharedViewModel.orderId ?: sharedViewModel.orderInfo?.orderId
        RedirectionHelper.openScreen(orderId.orEmpty(), RedirectionScreenType.ORDER_DETAILS)
        parentFragmentManager.popBackStack()
    }

    companion object {
        fun create(): Fragment = NextScreenFragments()
    }
}
