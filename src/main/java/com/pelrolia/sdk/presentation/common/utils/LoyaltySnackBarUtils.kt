package com.pelrolia.sdk.presentation.common.utils

import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.pelrolia.sdk.R
import com.pelrolia.sdk.presentation.common.callback.LoyaltySnackBarListener

/**
 * The loyalty screens' snackbar: a message with a refresh button, shown until it is tapped or
 * hidden. One is shown at a time.
 */
object LoyaltySnackBarUtils {

    private var snackBar: Snackbar? = null

    fun showCustomizedSnackBar(view: View, message: String, listener: LoyaltySnackBarListener) {
        hideCustomizedSnackBar()
        snackBar = Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE)
            .setAction(view.context.getString(R.string.l_refresh)) { listener.snackBarCtaClicked() }
        snackBar?.show()
    }

    fun hideCustomizedSnackBar() {
        snackBar?.dismiss()
        snackBar = null
    }
}
