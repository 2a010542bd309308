/*
 * Returns the activity window's current bounds, in pixels, from its window metrics.
 */
package t.tc.mtm.slky.cegcp.inappui

import android.app.Activity
import android.graphics.Rect

object WindowBounds {
    fun getWindowBounds(activity: Activity): Rect {
        val windowMetrics = activity.windowManager.currentWindowMetrics
        return windowMetrics.bounds
    }
}
