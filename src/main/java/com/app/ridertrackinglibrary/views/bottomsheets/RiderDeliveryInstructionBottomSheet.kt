/*
 * Lets the user choose delivery instructions for the current order and send them, inside a bottom
 * sheet. On setup it starts observing its own view model's state, then hands that view model the
 * order info and tracking data held by the activity-scoped shared view model. A RenderUI state
 * builds the list adapter and sets the title and button text. Confirm reports the selection to the
 * optional listener and asks the view model to send the selected items. An InstructionSendSuccess
 * state shows a confirmation message and closes the sheet.
 */
package com.app.ridertrackinglibrary.views.bottomsheets

import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.app.ridertrackinglibrary.R
import com.app.ridertrackinglibrary.databinding.BottomSheetRiderInstructionsBinding
import com.app.ridertrackinglibrary.utils.extensions.showMessage
import com.app.ridertrackinglibrary.viewmodel.RiderDeliveryInstructionBottomSheetViewModel
import t.tc.mtm.slky.cegcp.inappui.BaseBottomSheet
import com.app.shared.core.common.ui.InstructionAdapter
import rider.tracking.sdk.internal.common.inappui.RiderSharedViewModel
import t.tc.mtm.slky.cegcp.inappui.ViewState
import org.koin.androidx.viewmodel.ext.android.viewModel

class RiderDeliveryInstructionBottomSheet :
    BaseBottomSheet<BottomSheetRiderInstructionsBinding, RiderDeliveryInstructionBottomSheetViewModel>(BottomSheetRiderInstructionsBinding::inflate) {
    /**
     * Scoped to the host activity rather than this sheet, so it holds the order data already
     * loaded by the screen that opened the sheet.
     */
    private val activityViewModel: RiderSharedViewModel by activityViewModels()
    private var instructionAdapter: InstructionAdapter? = null
    /**
     * Optional: with no listener set, cancel still dismisses and confirm still sends, but nobody
     * outside is told.
     */
    private var listener: InstructionListener? = null

    interface InstructionListener {
        fun onConfirm(instruction: String, note: String)
        fun onCancel()
    }

    /**
     * Resolved through Koin and scoped to this sheet, unlike the shared view model above.
     */
    override val viewModel: RiderDeliveryInstructionBottomSheetViewModel by viewModel()

    override fun initViews(view: View) {
        // Observation is registered before the order data is handed to the view model.
        observeViewModel()
        viewModel.setOrderData(activityViewModel.orderInfo, activityViewModel.orderTrackingData)
        setupClickListeners()
    }

    /**
     * Call this after creating the sheet; the sheet keeps only one listener, and a later call
     * replaces the earlier one.
     */
    fun setInstructionListener(listener: InstructionListener) {
        this.listener = listener
    }

    private fun setupClickListeners() {
        binding.cancelButton.setOnClickListener { onCancelClicked(it) }
        binding.confirmButton.setOnClickListener { onConfirmClicked(it) }
    }

    private fun onCancelClicked(view: View) {
        // Cancel never sends anything; it only notifies and closes.
        listener?.onCancel()
        dismiss()
    }

    /**
     * Confirm does not dismiss; the sheet closes only on InstructionSendSuccess. Before the first
     * RenderUI there is no adapter, so empty values are passed.
     */
    private fun onConfirmClicked(view: View) {
        listener?.onConfirm(instructionAdapter?.getSelectedInstruction() ?: "",
            instructionAdapter?.getCustomNote() ?: "")
        viewModel.initiateAndSendMessage(instructionAdapter?.getSelectedItems() ?: arrayListOf())
    }

    private fun observeViewModel() {
        // The sheet itself is the lifecycle owner, so updates stop when the sheet is destroyed.
        viewModel.viewState.observe(this) { handleViewState(it) }
    }

    private fun handleViewState(state: ViewState) {
        when (state) {
            is RiderDeliveryInstructionBottomSheetViewModel.UiState.RenderUI -> {
                // A new adapter is built on every RenderUI. The confirm button follows whether the
                // custom note has text.
                instructionAdapter = InstructionAdapter(
                    instructions = state.dataList,
                    onCustomNoteChanged = { hasText ->
                        updateConfirmEnabled(hasText)
                    }
                )
                // The layout manager is also replaced on each RenderUI, together with the adapter.
                binding.instructionsRecyclerView.layoutManager = LinearLayoutManager(requireContext())
                binding.instructionsRecyclerView.adapter = instructionAdapter

                binding.titleText.text = state.headerText
                binding.confirmButton.text = state.ctaText
            }

            is RiderDeliveryInstructionBottomSheetViewModel.UiState.InstructionSendSuccess -> {
                // The message is shown on the context before dismissing, so requireContext is
                // still valid here.
                requireContext().showMessage(getString(R.string.delivery_instruction_sent))
                dismiss()
            }
        }
    }

    /**
     * Called only from the adapter's custom-note callback, with true when the note has text.
     */
    private fun updateConfirmEnabled(enabled: Boolean) {
        binding.confirmButton.isEnabled = enabled
    }
}
