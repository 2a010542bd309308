/*
 * Asks the user to confirm a call to the delivery rider. initViews starts observing the view model
 * and loads the rider's name and phone. The RenderUI state then fills the name, button and
 * description texts. Confirming notifies the optional Listener and asks the view model to call.
 * The CallRider state that follows dismisses the sheet and opens the dialer with the rider's
 * number. Cancelling notifies the listener and dismisses at once.
 */
package com.app.ridertrackinglibrary.views.bottomsheets

import android.view.View
import androidx.fragment.app.activityViewModels
import com.app.ridertrackinglibrary.databinding.BottomSheetCallDeliveryRiderBinding
import com.app.ridertrackinglibrary.utils.extensions.dialNumber
import com.app.ridertrackinglibrary.viewmodel.CallDeliveryRiderBottomSheetViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import t.tc.mtm.slky.cegcp.inappui.BaseBottomSheet
import rider.tracking.sdk.internal.common.inappui.RiderSharedViewModel
import t.tc.mtm.slky.cegcp.inappui.ViewState

class CallDeliveryRiderBottomSheet :
    BaseBottomSheet<BottomSheetCallDeliveryRiderBinding, CallDeliveryRiderBottomSheetViewModel>(
        BottomSheetCallDeliveryRiderBinding::inflate
    ) {

    /**
     * Optional; when it is unset, both buttons still act but no callbacks fire.
     */
    private var listener: Listener? = null
    override val viewModel by viewModel<CallDeliveryRiderBottomSheetViewModel>()
    /**
     * Resolves to the same activity-scoped instance that the host creates with
     * ViewModelProvider(this).
     */
    private val sharedViewModel: RiderSharedViewModel by activityViewModels()

    override fun initViews(view: View) {
        observeViewModel()
        // The rider's name and phone come from the activity-scoped shared view model, so the host must set them
        // before the sheet opens.
        viewModel.loadRiderCall(
            sharedViewModel.orderTrackingData?.riderName.orEmpty(),
            sharedViewModel.orderTrackingData?.riderPhone.orEmpty()
        )
        // Missing tracking data reaches loadRiderCall as empty strings.
        bindClickListeners()
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    private fun bindClickListeners() {
        binding.btnCancel.setOnClickListener { onCancelClicked() }
        binding.btnCallRider.setOnClickListener { onConfirmClicked() }
    }

    private fun onCancelClicked() {
        listener?.onCancel()
        dismiss()
    }

    private fun onConfirmClicked() {
        // The listener hears of the confirm before the call is requested. Dismissal waits for the
        // CallRider state.
        listener?.onConfirm()
        viewModel.callRider()
    }

    private fun observeViewModel() {
        viewModel.viewState.observe(this, ::observeState)
    }

    /**
     * Any state other than these two leaves the sheet unchanged.
     */
    private fun observeState(state: ViewState) {
        when (state) {
            is CallDeliveryRiderBottomSheetViewModel.CallDeliveryRiderEvent.RenderUI -> {
                binding.tvRiderName.text = state.riderName
                binding.btnCallRider.text = state.callCTAText
                binding.tvVehicle.text = state.descriptionText
            }

            is CallDeliveryRiderBottomSheetViewModel.CallDeliveryRiderEvent.CallRider -> {
                dismiss()
                requireContext().dialNumber(state.riderPhoneNo)
            }
        }
    }

    interface Listener {
        fun onCancel()
        fun onConfirm()
    }
}
