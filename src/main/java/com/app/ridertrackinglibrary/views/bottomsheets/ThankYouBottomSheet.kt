/*
 * Shows a thank-you title and message picked by an integer type that newInstance stores in the
 * fragment arguments. Close and done buttons each notify an optional listener and then dismiss the
 * sheet.
 */
package com.app.ridertrackinglibrary.views.bottomsheets

import android.os.Bundle
import android.view.View
import com.app.ridertrackinglibrary.R
import com.app.ridertrackinglibrary.databinding.BottomSheetThankYouBinding
import t.tc.mtm.slky.cegcp.inappui.BaseBottomSheet
import t.tc.mtm.slky.cegcp.inappui.TrackingViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ThankYouBottomSheet :
    BaseBottomSheet<BottomSheetThankYouBinding, TrackingViewModel>(BottomSheetThankYouBinding::inflate) {
    /**
     * Optional: when it is null, both buttons still dismiss the sheet without notifying anyone.
     */
    private var listener: ThankYouListener? = null

    companion object {
        /**
         * Create the sheet through this factory so the type is kept in the arguments and restored
         * if the fragment is recreated.
         */
        fun newInstance(type: Int): ThankYouBottomSheet {
            return ThankYouBottomSheet().apply {
                arguments = Bundle().apply {
                    putInt("thank_you_type", type)
                }
            }
        }
    }


    interface ThankYouListener {
        fun onDone()
        fun onDismiss()
    }

    override fun initViews(view: View) {
        updateMessage()
        setupClickListeners()
    }

    /**
     * Injected through Koin to satisfy the base class; nothing in this sheet reads from it.
     */
    override val viewModel: TrackingViewModel by viewModel()

    fun updateMessage() {
        // The texts depend on the "thank_you_type" argument passed to newInstance
        when (arguments?.getInt("thank_you_type")) {
            1 -> {
                binding.titleText.text = getString(R.string.thank_you_title_type_one)
                binding.messageText.text = getString(R.string.thank_you_message_type_one)
            }

            2 -> {
                binding.titleText.text = getString(R.string.thank_you_title_type_two)
                binding.messageText.text = getString(R.string.thank_you_message_type_two)
            }
        }
    }

    fun setThankYouListener(listener: ThankYouListener) {
        this.listener = listener
    }

    private fun setupClickListeners() {
        binding.closeButton.setOnClickListener { onDismissClicked(it) }
        binding.doneButton.setOnClickListener { onDoneClicked(it) }
    }

    /**
     * Close reports onDismiss and done reports onDone, so the listener can tell the two exits
     * apart; both then dismiss.
     */
    private fun onDismissClicked(view: View) {
        listener?.onDismiss()
        dismiss()
    }

    private fun onDoneClicked(view: View) {
        listener?.onDone()
        dismiss()
    }
}
