package t.tc.mtm.slky.cegcp.inappui

import android.view.Window

/**
 * Open so subclasses can supply styling; the base changes nothing.
 */
open class SystemBarStyler : WindowStyler {
    override fun styleWindow(window: Window) {
        // No styling by default.
    }
}
