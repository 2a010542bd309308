/*
 * A two-button bottom sheet. newInstance puts the optional message in the arguments and keeps the
 * listener only in an instance field. onViewCreated shows either the message or a default
 * question, and wires each button to close the sheet and then call its own listener method.
 */
package t.tc.mtm.slky.cegcp.inappui

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.hardees.uae.R

/**
 * Asks, when a cart line with more than one unit is edited, whether the edit applies to all its
 * units or to one.
 */
class UpdateCustomisationBottomSheetFragment : BottomSheetDialogFragment() {

    interface Listener {
        fun onApplyToAll()
        fun onApplyToOne()
    }

    /**
     * Set only by newInstance. A sheet created any other way has no listener, so its buttons would
     * only close it.
     */
    private var listener: Listener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.bottomsheet_two_choices, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val message = arguments?.getString(ARG_MESSAGE)
        view.findViewById<TextView>(R.id.tv_message)!!.text =
            if (TextUtils.isEmpty(message)) getString(R.string.edit_customisation_question) else message
        view.findViewById<TextView>(R.id.btn_first)!!.apply {
            setText(R.string.apply_to_all_items)
            // dismiss runs before the listener, so the sheet is already closing when the choice is
            // handled.
            setOnClickListener { dismiss(); listener?.onApplyToAll() }
        }
        view.findViewById<TextView>(R.id.btn_second)!!.apply {
            setText(R.string.apply_to_one_item)
            setOnClickListener { dismiss(); listener?.onApplyToOne() }
        }
        // Restored by the system, the sheet has lost its listener, so it is closed.
        if (listener == null) dismiss()
    }

    companion object {
        private const val ARG_MESSAGE = "message"

        fun newInstance(message: String?, listener: Listener): UpdateCustomisationBottomSheetFragment =
            UpdateCustomisationBottomSheetFragment().apply {
                arguments = Bundle().apply { putString(ARG_MESSAGE, message) }
                this.listener = listener
            }
    }
}
