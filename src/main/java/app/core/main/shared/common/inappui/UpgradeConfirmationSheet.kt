package app.core.main.shared.common.inappui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.hardees.uae.R

/**
 * Asks, for a product that has an upgrade, whether to add it as it is or to see the upgrades; the
 * message is the product's upgrade text.
 */
class UpgradeConfirmationSheet : BottomSheetDialogFragment() {

    interface ConfirmationListener {
        fun onAddCurrent()
        fun onShowUpgrades()
    }

    private var listener: ConfirmationListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.bottomsheet_two_choices, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tv_message)!!.text = arguments?.getString(ARG_MESSAGE)
        view.findViewById<TextView>(R.id.btn_first)!!.apply {
            setText(R.string.add_as_it_is)
            setOnClickListener { dismiss(); listener?.onAddCurrent() }
        }
        view.findViewById<TextView>(R.id.btn_second)!!.apply {
            setText(R.string.upgrade_your_meal)
            setOnClickListener { dismiss(); listener?.onShowUpgrades() }
        }
        // Restored by the system, the sheet has lost its listener, so it is closed.
        if (listener == null) dismiss()
    }

    companion object {
        private const val ARG_MESSAGE = "message"

        fun newInstance(message: String?, listener: ConfirmationListener): UpgradeConfirmationSheet =
            UpgradeConfirmationSheet().apply {
                arguments = Bundle().apply { putString(ARG_MESSAGE, message) }
                this.listener = listener
            }
    }
}
