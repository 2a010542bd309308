/*
 * Lets a view hold a FullyDrawnReporterOwner that can later be found from that view.
 */
package t.tc.mtm.slky.cegcp.inappui

import android.view.View
import androidx.activity.FullyDrawnReporterOwner
import androidx.activity.R

fun View.attachFullyDrawnReporterOwner(
    fullyDrawnReporterOwner: FullyDrawnReporterOwner
) {
    // Stored as a view tag under the androidx.activity report_drawn id.
    setTag(R.id.report_drawn, fullyDrawnReporterOwner)
}
