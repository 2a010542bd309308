/*
 * Shows an AlertDialog with one input field whose keyboard and hint depend on the order mode:
 * numbers for mode 5, text for any other. The title is the store's English name when a store was
 * given. The listener comes from newInstance or, failing that, from the parent fragment or
 * activity when the dialog is created. Confirm passes the trimmed, non-empty text to the listener
 * and closes the dialog, while cancel only closes it.
 */
package app.shared

import android.app.Dialog
import android.os.Bundle
import android.text.InputType
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.hardees.uae.R
import com.sydevan.me.data.model.Store

/**
 * Asks the detail an order mode needs before a store is used: the car's details for carhop (2),
 * the table for dine-in (5). The text entered goes to the ExtraDetailListener; an empty entry is
 * not taken.
 */
class OrderExtraDetailDialog : DialogFragment() {
    private var listener: ExtraDetailListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A listener set by newInstance lives only in this field and is gone once the system
        // recreates the fragment. The parent fragment is tried next, then the activity. Either may
        // leave it null, and then confirming only closes the dialog.
        listener = listener ?: parentFragment as? ExtraDetailListener ?: activity as? ExtraDetailListener
        val orderMode = requireArguments().getInt(ARG_ORDER_MODE)
        val input = EditText(requireContext())
        input.inputType = if (orderMode == 5) InputType.TYPE_CLASS_NUMBER else InputType.TYPE_CLASS_TEXT
        input.hint = getString(if (orderMode == 5) R.string.map_table_number else R.string.map_car_details)
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(requireArguments().getString(ARG_STORE_NAME))
            .setView(input)
            .setPositiveButton(R.string.confirm, null)
            .setNegativeButton(R.string.cancel) { shown, _ -> shown.dismiss() }
            .create()
        dialog.setOnShowListener {
            // The listener is replaced after show so that a blank entry keeps the dialog open; for
            // example, "   " trims to empty and is ignored.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                val detail = input.text.toString().trim()
                if (detail.isNotEmpty()) {
                    listener?.onExtraDetailEntered(detail)
                    dismiss()
                }
            }
        }
        return dialog
    }

    companion object {
        private const val ARG_ORDER_MODE = "orderMode"
        private const val ARG_STORE_NAME = "storeName"

        fun newInstance(orderMode: Int, listener: ExtraDetailListener): OrderExtraDetailDialog {
            val dialog = OrderExtraDetailDialog()
            dialog.listener = listener
            dialog.arguments = Bundle().apply { putInt(ARG_ORDER_MODE, orderMode) }
            return dialog
        }

        fun newInstance(orderMode: Int, store: Store, listener: ExtraDetailListener): OrderExtraDetailDialog {
            val dialog = newInstance(orderMode, listener)
            dialog.requireArguments().putString(ARG_STORE_NAME, store.nameEn)
            return dialog
        }
    }
}
