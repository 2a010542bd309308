package com.pelrolia.sdk.presentation.common

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.ProgressBar

/**
 * The loyalty screens' loader: a spinner over the screen while a call runs. One is shown at a
 * time; hiding when none is shown does nothing.
 */
object LoyaltyProgressLoader {

    private var dialog: Dialog? = null

    fun showProgressDialog(context: Context?) {
        if (context == null || (context is Activity && context.isFinishing) || dialog?.isShowing == true) {
            return
        }
        dialog = Dialog(context).apply {
            setContentView(ProgressBar(context))
            setCancelable(false)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            show()
        }
    }

    fun hideProgressDialog(context: Context?) {
        if (dialog?.isShowing == true) {
            dialog?.dismiss()
        }
        dialog = null
    }
}
