package t.tc.mtm.slky.cegcp.inappui

import androidx.work.Logger

object ConstraintTrackerTags {

    /**
     * This is the value Logger.tagWithPrefix returns for the literal, computed once on first access.
     */
    val tag: String = Logger.tagWithPrefix("ConstraintTracker")
}
