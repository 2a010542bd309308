package t.tc.mtm.slky.cegcp.inappui

import android.app.Activity
import android.content.Intent

/**
 * Lets callers start activities for a result without holding an Activity; getActivity may return
 * null.
 */
interface ActivityHost {
    /**
     * Returns the current Activity context.
     */
    fun getActivity(): Activity?

    /**
     * Triggers activity launch. Mirror of Activity.startActivityForResult().
     */
    fun startActivityForResult(intent: Intent, requestCode: Int)
}
