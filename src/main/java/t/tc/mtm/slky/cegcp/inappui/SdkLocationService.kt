package t.tc.mtm.slky.cegcp.inappui

import com.google.android.gms.maps.GoogleMap

/**
 * The tracking map's controller: the map it draws on and the map's style.
 */
interface SdkLocationService {
    fun setGoogleMap(googleMap: GoogleMap)

    fun setMapStyle(styleResId: Int)
}
