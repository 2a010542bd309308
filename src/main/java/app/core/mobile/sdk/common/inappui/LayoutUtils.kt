package app.core.mobile.sdk.common.inappui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup

/** Small view and link helpers of the rider-tracking map screen. */
object LayoutUtils {

    /** Opens the link in the browser. */
    fun openUrl(context: Context, url: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** Sets the view's margins, given in dp. */
    fun setMargins(view: View, context: Context, left: Int, top: Int, right: Int, bottom: Int) {
        val density = context.resources.displayMetrics.density
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.setMargins((left * density).toInt(), (top * density).toInt(), (right * density).toInt(), (bottom * density).toInt())
        view.layoutParams = params
    }
}
