/*
 * Holds one log tag, prefixed through WorkManager's Logger.tagWithPrefix.
 */
package t.tc.mtm.slky.cegcp.inappui

import androidx.work.Logger

object BatteryTrackerLog {
     @JvmStatic
     val TAG: String = Logger.tagWithPrefix("BatteryChrgTracker")
}
