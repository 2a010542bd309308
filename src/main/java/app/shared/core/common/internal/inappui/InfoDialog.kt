package app.shared.core.common.internal.inappui

import android.app.Dialog
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import com.hardees.uae.R

/**
 * The order mode's guideline: the picture whose address the config gives for the mode (the third
 * value of StoreOrderUtils' getOrderModeGuideline), closed by its button.
 */
class InfoDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val image = ImageView(requireContext())
        image.adjustViewBounds = true
        Glide.with(this).load(requireArguments().getString(ARG_URL)).into(image)
        return AlertDialog.Builder(requireContext())
            .setView(image)
            .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
            .create()
    }

    companion object {
        private const val ARG_URL = "url"

        fun newInstance(url: String?): InfoDialog {
            val dialog = InfoDialog()
            dialog.arguments = Bundle().apply { putString(ARG_URL, url) }
            return dialog
        }
    }
}
