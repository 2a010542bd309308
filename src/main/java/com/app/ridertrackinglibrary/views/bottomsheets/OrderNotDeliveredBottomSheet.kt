/*
 * Shows a bottom sheet for an undelivered order that offers to contact the store, call the rider
 * or cancel. initViews starts observing the view model's state, asks it to load content using the
 * rider phone, order info and partner flag from the activity-shared view model, and then binds the
 * buttons. The view model's state fills in the texts, hides the rider button for non-integrated
 * partners, or returns a number to dial after the sheet closes. Each button tells the optional
 * listener first, then does its own action.
 */
package com.app.ridertrackinglibrary.views.bottomsheets

import android.view.View
import androidx.fragment.app.activityViewModels
import com.app.ridertrackinglibrary.R
import t.tc.mtm.slky.cegcp.inappui.BaseBottomSheet
import rider.tracking.sdk.internal.common.inappui.RiderSharedViewModel
import t.tc.mtm.slky.cegcp.inappui.ViewState
import com.app.ridertrackinglibrary.databinding.BottomSheetOrderNotDeliveredBinding
import com.app.ridertrackinglibrary.utils.extensions.dialNumber
import com.app.ridertrackinglibrary.utils.extensions.hide
import com.app.ridertrackinglibrary.viewmodel.OrderNotDeliveredBottomSheetViewModel
import com.app.ridertrackinglibrary.viewmodel.OrderNotDeliveredBottomSheetViewModel.OrderNotDeliveredEvent
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.androidx.viewmodel.resolveViewModel

class OrderNotDeliveredBottomSheet :
    BaseBottomSheet<BottomSheetOrderNotDeliveredBinding, OrderNotDeliveredBottomSheetViewModel>(
        BottomSheetOrderNotDeliveredBinding::inflate
    ) {

    /**
     * Callbacks run on button taps before the sheet acts.
     */
    interface OrderNotDeliveredListener {
        fun onContact()
        fun onCallRider()
        fun onCancel()
    }

    /**
     * Stays null until setListener is called, in which case the safe calls skip notification.
     */
    private var listener: OrderNotDeliveredListener? = null

    // Resolved through Koin against this fragment's own view model store.
    @OptIn(KoinInternalApi::class)
    private val viewModelLazy: Lazy<OrderNotDeliveredBottomSheetViewModel> =
        lazy(LazyThreadSafetyMode.NONE) {
            // Reads the fragment's viewModelStore, so the viewModel getter must not be used before
            // the fragment is attached.
            resolveViewModel(
                OrderNotDeliveredBottomSheetViewModel::class,
                viewModelStore = this.viewModelStore,
                extras = this.defaultViewModelCreationExtras,
                qualifier = null,
                scope = this.getKoinScope(),
                parameters = null,
            )
        }

    /**
     * Activity-scoped, so the rider phone, order and partner flag passed to loadNotDelivered come from state shared
     * across the host activity.
     */
    private val sharedViewModelLazy = activityViewModels<RiderSharedViewModel>()

    private val sharedViewModel: RiderSharedViewModel
        get() = sharedViewModelLazy.value

    private fun bindClickListeners() {
        binding.btnCancel.setOnClickListener(this::handleCancelClick)
        binding.btnCallRider.setOnClickListener(this::handleCallRiderClick)
        binding.btnContact.setOnClickListener(this::handleContactClick)
    }

    /**
     * Cancel closes the sheet at once and makes no view model call.
     */
    private fun handleCancelClick(view: View) {
        listener?.onCancel()
        dismiss()
    }

    /**
     * This does not dismiss directly; the sheet closes only when the view model answers with
     * CallStoreRider.
     */
    private fun handleCallRiderClick(view: View) {
        listener?.onCallRider()
        viewModel.callRider()
    }

    /**
     * Like calling the rider, this closes the sheet only through the CallStoreRider state.
     */
    private fun handleContactClick(view: View) {
        listener?.onContact()
        viewModel.callStore()
    }

    private fun observeState() {
        viewModel.viewState.observe(this) {
            handleState(it)
        }
    }

    private fun handleState(state: ViewState) {
        // The when has no else branch, so any other ViewState leaves the sheet unchanged.
        when (state) {
            is OrderNotDeliveredEvent.RenderUI -> {
                binding.apply {
                    tvTitle.text = state.descriptionText
                    btnContact.text = state.callStoreCTAText
                    btnCallRider.text = state.callRiderCTAText
                }
            }
            is OrderNotDeliveredEvent.CallStoreRider -> {
                // Closes the sheet, then passes the received number to dialNumber.
                dismiss()
                requireContext().dialNumber(state.phoneNo)
            }
            is OrderNotDeliveredEvent.RenderUINonIntegratedPartner -> {
                binding.apply {
                    tvTitle.text = state.descriptionText

                    // For non-integrated partners the contact button is restyled and left as the
                    // only action, since the rider button and its spacer are hidden.
                    btnContact.setBackgroundResource(R.drawable.rider_contact_background)
                    btnContact.text = state.callStoreCTAText

                    btnCallRider.hide()
                    viewSpace.hide()
                }
            }
        }
    }

    override fun initViews(view: View) {
        // The observer is registered before loading so that the state posted by loadNotDelivered
        // gets rendered.
        observeState()
        // Missing tracking data gives an empty phone and a false partner flag, so loading still
        // runs; orderInfo is passed through unchanged.
        viewModel.loadNotDelivered(
            sharedViewModel.orderTrackingData?.riderPhone.orEmpty(),
            sharedViewModel.orderInfo,
            sharedViewModel.orderTrackingData?.isNonIntegratedPartner ?: false
        )
        bindClickListeners()
    }

    override val viewModel: OrderNotDeliveredBottomSheetViewModel
        get() = viewModelLazy.value

    /**
     * Replaces any earlier listener, and only taps made after this call reach the new one.
     */
    fun setListener(listener: OrderNotDeliveredListener) {
        this.listener = listener
    }
}
