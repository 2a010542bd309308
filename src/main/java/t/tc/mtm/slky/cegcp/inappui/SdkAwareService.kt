package t.tc.mtm.slky.cegcp.inappui

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.MapStyleOptions

/**
 * Controls the tracking map: keeps the map it was given and styles it from a raw JSON resource.
 * A style set before the map arrives is applied when it does.
 */
class SdkAwareService(
    private val contextTracker: ContextTracker,
    private val locationSource: LocationSource
) : SdkLocationService {

    private var googleMap: GoogleMap? = null
    private var styleResId: Int? = null

    override fun setGoogleMap(googleMap: GoogleMap) {
        this.googleMap = googleMap
        styleResId?.let { setMapStyle(it) }
    }

    override fun setMapStyle(styleResId: Int) {
        this.styleResId = styleResId
        googleMap?.setMapStyle(MapStyleOptions.loadRawResourceStyle(contextTracker.context, styleResId))
    }
}
