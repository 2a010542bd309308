/*
 * Wraps either an androidx Fragment or a platform Fragment and forwards activity lookup and
 * startActivityForResult to whichever one it holds.
 */
package t.tc.mtm.slky.cegcp.inappui

import android.app.Activity
import android.app.Fragment
import android.content.Intent

/**
 * Fragment wrapper class, which wraps either the old Fragment API or the new Fragment API
 */
class FragmentWrapper {
    var fragment: androidx.fragment.app.Fragment? = null
    var legacyFragment: Fragment? = null

    constructor(fragment: androidx.fragment.app.Fragment) {
        this.fragment = fragment
    }

    constructor(fragment: Fragment) {
        this.legacyFragment = fragment
    }

    /**
     * Each constructor sets one field. If both fields are set later, the androidx fragment wins.
     * The result is null while the held fragment has no activity.
     */
    fun getActivity(): Activity? = when {
        fragment != null -> fragment?.activity
        else -> legacyFragment?.activity
    }

    @Suppress("DEPRECATION")
    fun startActivityForResult(intent: Intent, requestCode: Int) {
        when {
            fragment != null -> fragment?.startActivityForResult(intent, requestCode)
            else -> legacyFragment?.startActivityForResult(intent, requestCode)
        }
    }
}
