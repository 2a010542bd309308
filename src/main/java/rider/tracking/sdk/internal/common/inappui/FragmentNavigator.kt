package rider.tracking.sdk.internal.common.inappui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Puts a tracking screen into the activity's container, replacing the one shown or on top of it,
 * optionally on the back stack (under its tag) and with a fade.
 */
object FragmentNavigator {

    fun replace(
        fragmentManager: FragmentManager, containerId: Int, fragment: Fragment,
        addToBackStack: Boolean, tag: String?, animate: Boolean
    ) {
        commit(fragmentManager, containerId, fragment, addToBackStack, tag, animate, replace = true)
    }

    fun add(
        fragmentManager: FragmentManager, containerId: Int, fragment: Fragment,
        addToBackStack: Boolean, tag: String?, animate: Boolean
    ) {
        commit(fragmentManager, containerId, fragment, addToBackStack, tag, animate, replace = false)
    }

    private fun commit(
        fragmentManager: FragmentManager, containerId: Int, fragment: Fragment,
        addToBackStack: Boolean, tag: String?, animate: Boolean, replace: Boolean
    ) {
        val transaction = fragmentManager.beginTransaction()
        if (animate) transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
        if (replace) transaction.replace(containerId, fragment, tag) else transaction.add(containerId, fragment, tag)
        if (addToBackStack) transaction.addToBackStack(tag)
        transaction.commitAllowingStateLoss()
    }
}
