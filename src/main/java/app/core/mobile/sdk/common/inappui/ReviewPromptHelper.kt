/*
 * Builds the rating dialog in one call: the rate button starts a market URI made from the
 * context's package name, and the cancel button has no listener, so it only closes the dialog.
 */
package app.core.mobile.sdk.common.inappui

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import com.app.ridertrackinglibrary.R

/** Asks the user to rate the app, with a button to its store page. */
object ReviewPromptHelper {
    fun show(context: Context) {
        // The new-task flag lets the store page start even when the context is not an activity.
        AlertDialog.Builder(context)
            .setMessage(R.string.rider_map_review_prompt)
            .setPositiveButton(R.string.rider_map_review_rate) { _, _ ->
                context.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
            .setNegativeButton(R.string.rider_cancel, null)
            .show()
    }
}
