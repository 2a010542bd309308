/*
 * Callback that hands one android.location.Location to its implementer.
 */
package t.tc.mtm.slky.cegcp.inappui

import android.location.Location

interface LocationCallback2 {
    fun onLocation(location: Location)
}
