package t.tc.mtm.slky.cegcp.inappui

import app.shared.StoreOrderUtils
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.sydevan.gms.map.AmericanaMap
import com.sydevan.gms.map.LatLng
import com.sydevan.me.App

/**
 * Titled markers (the user and the store) on an order's map: added with an icon, cleared
 * together, and framed by centring the camera between them at a given zoom.
 */
class MapMarkerManager {
    private val markers = ArrayList<Marker>()

    fun getMarkers(): List<Marker> = markers

    fun addMarker(map: AmericanaMap?, latLng: LatLng, title: String, iconRes: Int) {
        val marker = map?.addMarker(
            MarkerOptions().position(latLng.toGmsLatLng()).title(title).icon(
                BitmapDescriptorFactory.fromBitmap(StoreOrderUtils.Companion().drawableToBitmap(App.getAppContext(), iconRes))
            )
        ) ?: return
        markers.add(marker)
    }

    fun clearMarkers(map: AmericanaMap?) {
        for (marker in markers) marker.remove()
        markers.clear()
    }

    /** Moves the camera to take in every marker, with the padding (pixels) around them. */
    fun zoomToMarkers(map: AmericanaMap?, padding: Int) {
        if (map == null || markers.isEmpty()) return
        val southwest = com.google.android.gms.maps.model.LatLng(markers.minOf { it.position.latitude }, markers.minOf { it.position.longitude })
        val northeast = com.google.android.gms.maps.model.LatLng(markers.maxOf { it.position.latitude }, markers.maxOf { it.position.longitude })
        map.animateToBounds(LatLngBounds(southwest, northeast), padding)
    }

    fun setZoom(map: AmericanaMap?, zoom: Float) {
        if (map == null || markers.isEmpty()) return
        val latitude = markers.sumOf { it.position.latitude } / markers.size
        val longitude = markers.sumOf { it.position.longitude } / markers.size
        map.moveCamera(LatLng(latitude, longitude), zoom)
    }
}
