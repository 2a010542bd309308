/*
 * Owns the map objects of the rider-tracking screen and moves the camera for each stage. The store
 * and destination markers are added at construction. The rider marker is created by moveRider on
 * first use and only moved after that. Route, arc and circle each keep a single handle, and each
 * redraw removes the previous object first, so at most one of each is on the map. Routes come from
 * the first route of a directions response, decoded here; animateMarker runs on the given scope
 * and cancels any animation still running.
 */
package com.app.ridertrackinglibrary.utils

import android.content.Context
import androidx.core.content.ContextCompat
import com.app.ridertrackinglibrary.R
import com.app.ridertrackinglibrary.entity.response.DirectionsResponse
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Draws the tracking map: the store, destination and rider markers, the route, the arc from the
 * rider to the store, the circle round the store, and the camera for each stage. riderDeviation is
 * how far (metres) the rider may leave the drawn route before it is redrawn from the rider.
 */
class GoogleMapHelper(
    private val map: GoogleMap,
    private val context: Context,
    private val scope: CoroutineScope,
    private val storeLatLng: LatLng,
    private val destinationLatLng: LatLng,
    private val riderDeviation: Int
) {
    /**
     * Null until moveRider first runs; riderZoom and adjustZoom then simply leave the rider out.
     */
    private var riderMarker: Marker? = null
    private var destinationMarker: Marker? = null
    private var storeMarker: Marker? = null
    private var routeLine: Polyline? = null
    private var archLine: Polyline? = null
    private var circle: Circle? = null
    /**
     * Cancelled before each new animation so two jobs never move the marker at once.
     */
    private var markerJob: Job? = null

    init {
        storeMarker = map.addMarker(MarkerOptions().position(storeLatLng).title(STORE))
        destinationMarker = map.addMarker(MarkerOptions().position(destinationLatLng).title(DESTINATION))
    }

    fun drawPolyline(response: DirectionsResponse) {
        // A response without a usable route leaves both the map and the camera untouched.
        val points = routePoints(response) ?: return
        drawRoute(points)
        fitBounds(points)
    }

    /**
     * Keeps the drawn route while the rider stays within riderDeviation of it; otherwise redraws
     * it from the rider (the directions' route when given, else a straight line). onUpdated is
     * called after the route is drawn.
     */
    fun updatePolyline(rider: LatLng, destination: LatLng, response: DirectionsResponse?, onUpdated: () -> Unit) {
        val drawn = routeLine?.points
        // The route is kept if any decoded vertex lies within riderDeviation metres of the rider;
        // only vertices are tested, not the segments between them. For example, with
        // riderDeviation 50 and a vertex 30 m away, nothing is redrawn and onUpdated is not
        // called.
        if (drawn != null && drawn.any { distanceMetres(it, rider) <= riderDeviation }) return
        // Without a usable directions route, a two-point straight line from rider to destination
        // is drawn.
        drawRoute(routePoints(response) ?: listOf(rider, destination))
        moveRider(rider)
        onUpdated()
    }

    fun showDestinationMarker(latLng: LatLng) {
        destinationMarker?.remove()
        destinationMarker = map.addMarker(MarkerOptions().position(latLng).title(DESTINATION))
        // The camera jumps without animation to zoom 15 on the new point.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, DEFAULT_ZOOM))
    }

    fun drawCircle(center: LatLng, radiusMetres: Double, strokeWidth: Float, zoom: Float, destination: LatLng) {
        // The old circle is removed first so only one circle exists.
        removeCircle()
        circle = map.addCircle(
            CircleOptions().center(center).radius(radiusMetres).strokeWidth(strokeWidth)
                .strokeColor(ContextCompat.getColor(context, R.color.progress_active))
        )
        destinationMarker?.position = destination
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(center, zoom))
    }

    fun removeCircle() {
        circle?.remove()
        circle = null
    }

    /** Shows the store and this point together. */
    fun centerZoom(latLng: LatLng) {
        fitBounds(listOf(storeLatLng, latLng))
    }

    /** Shows the rider and this point together. */
    fun riderZoom(latLng: LatLng) {
        // Before any rider marker exists, only latLng remains, so the bounds shrink to that single
        // point.
        fitBounds(listOfNotNull(riderMarker?.position, latLng))
    }

    fun showRiderNearStore(rider: LatLng, destination: LatLng) {
        moveRider(rider)
        destinationMarker?.position = destination
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(storeLatLng, STORE_ZOOM))
    }

    fun zoomForPipMode(latLng: LatLng) {
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, PIP_ZOOM))
    }

    /** An arc from the start to the store (the rider on the way to pick the order up). */
    fun showArch(start: LatLng, store: LatLng) {
        archLine?.remove()
        // Control point of a quadratic Bézier curve: the midpoint shifted by ARC_HEIGHT times the
        // start-to-store vector turned 90 degrees, in degrees rather than metres. For start (0,0)
        // and store (0,1), mid is (0.2, 0.5), so the arc bulges to one side.
        val mid = LatLng(
            (start.latitude + store.latitude) / 2 + (store.longitude - start.longitude) * ARC_HEIGHT,
            (start.longitude + store.longitude) / 2 - (store.latitude - start.latitude) * ARC_HEIGHT
        )
        val options = PolylineOptions().color(ContextCompat.getColor(context, R.color.black)).width(LINE_WIDTH)
        // The inclusive range gives 21 points with t running from 0 to 1, so the arc starts
        // exactly at start and ends exactly at store.
        for (i in 0..ARC_STEPS) {
            val t = i.toDouble() / ARC_STEPS
            val u = 1 - t
            options.add(
                LatLng(
                    u * u * start.latitude + 2 * u * t * mid.latitude + t * t * store.latitude,
                    u * u * start.longitude + 2 * u * t * mid.longitude + t * t * store.longitude
                )
            )
        }
        archLine = map.addPolyline(options)
        fitBounds(listOf(start, store))
    }

    /** Moves the rider marker from one point to the next in even steps over the duration. */
    fun animateMarker(from: LatLng, to: LatLng, durationMillis: Long) {
        markerJob?.cancel()
        // Placing the marker at from first also creates it if missing, so the steps below have a
        // marker to move.
        moveRider(from)
        markerJob = scope.launch {
            for (i in 1..MARKER_STEPS) {
                // Each of the 10 steps waits durationMillis / 10 using integer division; for
                // example, 1000 ms gives 100 ms per step. The position is a straight lat/lng
                // interpolation that reaches to exactly on the last step.
                delay(durationMillis / MARKER_STEPS)
                val t = i.toDouble() / MARKER_STEPS
                riderMarker?.position = LatLng(
                    from.latitude + (to.latitude - from.latitude) * t,
                    from.longitude + (to.longitude - from.longitude) * t
                )
            }
        }
    }

    /** Fits the markers on the map, leaving the given fractions of the screen for them. */
    fun adjustZoom(widthFraction: Float, heightFraction: Float) {
        val metrics = context.resources.displayMetrics
        // Padding is half the smaller leftover screen dimension. For example, on 1080×2000 px with
        // fractions 0.8 and 0.5, the leftovers are 216 and 1000, giving 108 px.
        val padding = (minOf(metrics.widthPixels * (1 - widthFraction), metrics.heightPixels * (1 - heightFraction)) / 2).toInt()
        val points = listOfNotNull(storeMarker?.position, destinationMarker?.position, riderMarker?.position)
        // The camera stays put when no marker exists.
        if (points.isNotEmpty()) map.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsOf(points), padding))
    }

    private fun moveRider(position: LatLng) {
        val marker = riderMarker
        if (marker == null) {
            riderMarker = map.addMarker(MarkerOptions().position(position).title(RIDER))
        } else {
            marker.position = position
        }
    }

    private fun drawRoute(points: List<LatLng>) {
        routeLine?.remove()
        routeLine = map.addPolyline(
            PolylineOptions().add(*points.toTypedArray())
                .color(ContextCompat.getColor(context, R.color.progress_active)).width(LINE_WIDTH)
        )
    }

    private fun fitBounds(points: List<LatLng>) {
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsOf(points), BOUNDS_PADDING))
    }

    /**
     * The box from the minimum to the maximum latitude and longitude; minOf throws on an empty
     * list, so at least one point is required.
     */
    private fun boundsOf(points: List<LatLng>) = LatLngBounds(
        LatLng(points.minOf { it.latitude }, points.minOf { it.longitude }),
        LatLng(points.maxOf { it.latitude }, points.maxOf { it.longitude })
    )

    /**
     * An empty decoded list becomes null, so callers treat it like a missing route.
     */
    private fun routePoints(response: DirectionsResponse?): List<LatLng>? =
        response?.routes?.firstOrNull()?.overviewPolyline?.points?.let { decode(it) }?.takeIf { it.isNotEmpty() }

    /** Decodes an encoded polyline (the directions' overview_polyline.points). */
    private fun decode(encoded: String): List<LatLng> {
        // Encoded polyline format: each value is a run of 5-bit chunks. Latitude then longitude
        // form each point, each a change from the previous point in units of 1e-5 degrees.
        val points = ArrayList<LatLng>()
        var index = 0
        var lat = 0
        var lng = 0
        while (index < encoded.length) {
            for (axis in 0..1) {
                var shift = 0
                var result = 0
                var b: Int
                do {
                    // Subtracting 63 from the character code gives a chunk whose low 5 bits are
                    // data and whose 0x20 bit marks that more chunks follow.
                    b = encoded[index++].code - 63
                    result = result or ((b and 0x1f) shl shift)
                    shift += 5
                } while (b >= 0x20 && index < encoded.length)
                // The low bit carries the sign: result 3 gives -2 and result 4 gives 2.
                val delta = if (result and 1 != 0) (result shr 1).inv() else result shr 1
                if (axis == 0) lat += delta else lng += delta
            }
            // The running totals are divided by 1e5; for example, 3850000 becomes 38.5 degrees.
            points.add(LatLng(lat / 1e5, lng / 1e5))
        }
        return points
    }

    private fun distanceMetres(a: LatLng, b: LatLng): Double {
        val results = FloatArray(1)
        // distanceBetween writes the distance in metres into results[0].
        android.location.Location.distanceBetween(a.latitude, a.longitude, b.latitude, b.longitude, results)
        return results[0].toDouble()
    }

    /**
     * Zoom values are Maps zoom levels; padding and line width are in pixels.
     */
    private companion object {
        const val STORE = "store"
        const val DESTINATION = "destination"
        const val RIDER = "rider"
        const val DEFAULT_ZOOM = 15f
        const val STORE_ZOOM = 16f
        const val PIP_ZOOM = 14f
        const val LINE_WIDTH = 8f
        const val BOUNDS_PADDING = 100
        const val ARC_HEIGHT = 0.2
        const val ARC_STEPS = 20
        const val MARKER_STEPS = 10
    }
}
