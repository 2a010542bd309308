package t.tc.mtm.slky.cegcp.inappui

object BatteryTrackerLog {
     @JvmStatic
     val TAG: String = Logger3.tagWithPrefix("BatteryChrgTracker")
}
