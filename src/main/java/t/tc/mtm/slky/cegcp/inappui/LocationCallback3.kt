package t.tc.mtm.slky.cegcp.inappui

import android.location.Location

/**
 * Optional listener of LocationProvider's fallback fetch: told the location, and told before the
 * location settings dialog opens.
 */
interface LocationCallback3 {
    fun onLocation(location: Location)

    fun onResolutionRequested()
}
