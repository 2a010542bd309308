/*
 * Shows a bottom sheet that offers drive-thru as an alternative to dine-in or pickup, with texts
 * and analytics event names chosen by the order mode passed in its arguments. newInstance stores
 * the listener and the mode, and onCreate reads the mode back. onViewCreated then expands the
 * sheet, fills the texts, wires the three buttons and logs a view event. Each button logs a click,
 * calls the matching listener method and dismisses the sheet.
 */
package t.tc.mtm.slky.cegcp.inappui

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelrolia.sdk.R

class DriveThruBottomSheet : BottomSheetDialogFragment() {

    // 5: dine-in order mode
    private var orderMode: Int = -1
    private var _binding: DriveThruBottomSheetBinding? = null

    /**
     * Throws when read outside the window from onCreateView to onDestroyView, because _binding is
     * null there.
     */
    private val binding get() = _binding!!

    interface Listener {
        fun onDineInSelected()
        fun onPickupSelected()
        fun onDriveThruSelected()
    }

    companion object {

        /**
         * Held in the companion, so one listener is shared by every instance; each newInstance
         * call replaces it, and onDestroy of any instance sets it to null.
         */
        private var listener: Listener? = null

        fun setListener(listener: Listener) {
            this.listener = listener
        }

        @JvmStatic
        fun newInstance(selectedOrderMode: Int, listener: Listener): DriveThruBottomSheet {
            return DriveThruBottomSheet().apply {
                setListener(listener)
                arguments = Bundle().apply {
                    putInt("selectedOrderMode", selectedOrderMode)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomSheetDialog)
        // Falls back to -1 when no arguments were set, which takes the non-dine-in branch in every
        // mode check.
        orderMode = arguments?.getInt("selectedOrderMode",-1) ?: -1
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding= DriveThruBottomSheetBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding=null
    }

    override fun onDestroy() {
        super.onDestroy()
        listener = null
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Make the default gray square outside transparent
        dialog?.window?.findViewById<View>(com.solmeno.R.id.design_bottom_sheet)
            ?.setBackgroundResource(com.hardees.uae.R.color.transparent)

        (dialog as? BottomSheetDialog)?.behavior?.apply {
            // Opening expanded with skipCollapsed set means a swipe down hides the sheet instead
            // of stopping at the collapsed height.
            this.state = BottomSheetBehavior.STATE_EXPANDED
            this.skipCollapsed = true
        }

        updateTexts()
        setupListeners()

        // The screen name logged here is the same one later passed by trackClick, so view and
        // click events share it.
        AnalyticsEvents.logLocationEvent(getDriveThruEventName(), null,"View")
    }
    private fun getInStoreEventName(): String {
        return if (orderMode == 5) "NoIllDineInTheStore" else "NoIllPickUpInTheStore"
    }

    private fun getDriveThruEventName(): String {
        return if (orderMode == 5) "DineInToDriveThru" else "PickupToDriveThru"
    }

    private fun trackClick(eventName: String) {
        AnalyticsEvents.logLocationEvent(getDriveThruEventName(), eventName, "Click")
    }

    private fun setupListeners() {
        // The dine-in and in-store buttons log the same in-store event name; only the listener
        // call differs.
        binding.btnDineIn.setOnClickListener {
            trackClick(getInStoreEventName())
            listener?.onDineInSelected()
            dismiss()
        }

        binding.btnInStore.setOnClickListener {
            trackClick(getInStoreEventName())
            listener?.onPickupSelected()
            dismiss()
        }

        binding.btnDriveThru.setOnClickListener {
            trackClick("LetsDriveThru")
            listener?.onDriveThruSelected()
            dismiss()
        }
    }


    /**
     * Mode 5 labels the in-store button as declining dine-in, and any other mode as declining
     * pickup; the three step texts do not depend on the mode.
     */
    private fun updateTexts() {
        if(orderMode == 5) {
            binding.btnInStore.text=getString(com.hardees.uae.R.string.drive_thru_btn_no_dinein)
        }
        else {
        binding.btnInStore.text = getString(com.hardees.uae.R.string.drive_thru_btn_no_pickup)
        }
        binding.tvStepOne.text=buildBoldText(
            com.hardees.uae.R.string.drive_thru_step_1,
            com.hardees.uae.R.string.drive_thru_step_1_bold_part
        )
        binding.tvStepTwo.text=buildBoldText(
            com.hardees.uae.R.string.drive_thru_step_2,
            com.hardees.uae.R.string.drive_thru_step_2_bold_part
        )
        binding.tvStepThree.text=buildBoldText(
            com.hardees.uae.R.string.drive_thru_step_3,
            com.hardees.uae.R.string.drive_thru_step_3_bold_part
        )

    }

    /**
     * Bolds only the first place the bold part occurs in the full string: for full text "Use the
     * lane" and bold part "lane", indexOf gives 8 and the span covers 8 to 12. If the bold part is
     * absent, the text is returned unstyled.
     */
    private fun buildBoldText(

        fullStringRes: Int,
        boldPartRes: Int

    ): CharSequence {
        val fullText = getString(fullStringRes)
        val boldText = getString(boldPartRes)
        val spannable = SpannableString(fullText)
        val startIndex = fullText.indexOf(boldText)

        if (startIndex >= 0) {
            spannable.setSpan(
                StyleSpan(Typeface.BOLD),
                startIndex,
                startIndex + boldText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        return spannable
    }
}
