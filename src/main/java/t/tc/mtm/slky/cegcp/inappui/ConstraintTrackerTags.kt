package t.tc.mtm.slky.cegcp.inappui

import t.tc.mtm.slky.cegcp.inappui.zx4

object ConstraintTrackerTags {

    /**
     * This is the value zx4.i returns for the literal, computed once on first access.
     */
    val tag: String = zx4.i("ConstraintTracker")
}
