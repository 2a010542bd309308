/*
 * Builds the no-store notice as a plain Dialog over the dialog_view_no_store layout. It fills the
 * header, the message and the single button from string resources, and the button only dismisses
 * the fragment.
 */
package app.shared

import android.app.Dialog
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.hardees.uae.R

/**
 * Tells that no store serves the chosen city for the order mode; its one button closes it.
 */
class NoStoreDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext())
        dialog.setContentView(R.layout.dialog_view_no_store)
        // Each !! call throws if the layout lacks that view, so the layout must contain all three
        // ids.
        dialog.findViewById<TextView>(R.id.tv_dialog_header)!!.text = getString(R.string.no_store_available_event)
        dialog.findViewById<TextView>(R.id.tv_dialog_msg)!!.text = getString(R.string.no_store_message_event)
        val button = dialog.findViewById<TextView>(R.id.btn_negative)!!
        button.text = getString(R.string.ok)
        button.setOnClickListener { dismiss() }
        return dialog
    }

    companion object {
        fun newInstance(): NoStoreDialog = NoStoreDialog()

        /**
         * The class's fully qualified name, a fixed tag string for this dialog.
         */
        val tag: String = NoStoreDialog::class.java.name
    }
}
