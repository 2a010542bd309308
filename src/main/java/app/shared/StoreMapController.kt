/*
 * Shows stores on a map as bitmap markers and keeps one selected store highlighted. Markers go
 * either into a MarkerRegistry keyed by store id, or into a StoreClusterManager once
 * showClusteredStores has built one. When cluster items exist, selection swaps cluster items;
 * otherwise registry markers are re-added with fresh bitmaps. For a selected store with a
 * distance, createMarkerBitmap may call focusStore. focusStore can start a driving-directions
 * request from lastLocation, whose result updates the store's displacement and the callback.
 * Marker taps reach the callback through notifyMarkerTag, from the map listener or from the
 * cluster item listener.
 */
package app.shared

import android.content.Context
import android.graphics.Bitmap
import android.location.Location
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import com.sydevan.gms.googledirection.model.Direction
import com.sydevan.gms.googledirection.model.Route
import com.sydevan.gms.googledirection.model.RouteLeg
import com.sydevan.gms.googledirection.DirectionCallback
import com.sydevan.gms.googledirection.DirectionsBuilder
import app.lib.core.shared.common.inappui.HmsUtils
import com.sydevan.gms.map.AmericanaMap
import com.sydevan.gms.map.LatLng
import com.sydevan.me.App
import com.sydevan.me.data.model.Store
import com.google.android.gms.maps.model.VisibleRegion
import com.hardees.uae.R
import java.util.Locale
import kotlin.math.roundToInt

class StoreMapController(
    private val selectedIcon: Int,
    private val enabledIcon: Int,
    private val disabledIcon: Int,
    private val activeIcon: Int,
    private val inactiveIcon: Int,
    private val markerIcon: Int,
    reserved1: Int,
    reserved2: Int,
    val callback: MapCallback
) : AmericanaMap.OnMarkerClickListener {
    /**
     * Threshold compared with store.displacement in createMarkerBitmap; a selected store further
     * than this (e.g. 120 > 50) triggers focusStore while its bitmap is built.
     */
    private val maxDisplacement = 50
    private var map: AmericanaMap? = null
    private var markerRegistry = MarkerRegistry()
    private var clusterManager: StoreClusterManager<StoreMarker>? = null
    /**
     * Origin for directions requests and source of the location marker in showStores; only
     * setCurrentLocation writes it.
     */
    private var lastLocation: Location? = null
    /**
     * Written only by createMarkerBitmap when it draws a selected store, so it tracks the last
     * selected store drawn, not the last one passed in.
     */
    private var selectedStore: Store? = null
    /**
     * Cluster item currently drawn as the selected store; removed from the cluster before a new
     * selection is added.
     */
    private var selectedMarker: StoreMarker? = null

    /**
     * The location is stored even when the map is not touched; the my-location layer is switched
     * on with its button hidden only when updateMap is true and a map is set.
     */
    fun setCurrentLocation(currentLocation: Location, updateMap: Boolean) {
        lastLocation = currentLocation
        if (updateMap && map != null) {
            map!!.setMyLocationEnabled(true)
            map!!.setMyLocationButtonEnabled(false)
        }
    }

    /**
     * Registers this controller for marker taps; showClusteredStores later routes taps on the
     * underlying map to the cluster manager instead.
     */
    fun setMap(googleMap: AmericanaMap) {
        map = googleMap
        googleMap.setOnMarkerClickListener(this)
    }

    /**
     * The cluster path is taken only when a cluster manager exists and already holds markers;
     * otherwise the store is marked in the registry and its marker added there, with a non-null
     * location required.
     */
    fun showStore(context: Context, store: Store) {
        if (clusterManager != null && clusterManager!!.getMarkerManager() != null &&
            clusterManager!!.getMarkerManager().markerCollection != null &&
            !clusterManager!!.getMarkerManager().markerCollection!!.isEmpty()
        ) {
            // When HmsUtils.isHuaweiDevice() is true, the previous store is re-added without an
            // extra cluster pass; both paths end with one cluster() call.
            if (HmsUtils.isHuaweiDevice()) replaceMarkerForStore(context, store) else updateMarkerForStore(
                context,
                store
            )
        } else {
            updateSelectedStore(store.storeId)
            addMarker(
                store.storeId, createMarkerBitmap(context, store), LatLng(
                    store.location!!.latitude.toDouble(),
                    store.location!!.longitude.toDouble()
                )
            )
        }
    }

    /**
     * Unlike showStore, the registry selection is cleared first, and on the registry path the
     * previously selected store is redrawn unselected before the new one is added.
     */
    fun selectStore(context: Context, store: Store) {
        clearSelection()
        if (clusterManager != null && clusterManager!!.getMarkerManager() != null &&
            clusterManager!!.getMarkerManager().markerCollection != null &&
            !clusterManager!!.getMarkerManager().markerCollection!!.isEmpty()
        ) {
            if (HmsUtils.isHuaweiDevice()) replaceMarkerForStore(context, store) else updateMarkerForStore(
                context,
                store
            )
            return
        }
        // isSelected is reset before createMarkerBitmap runs, so the old store gets its plain icon
        // and does not overwrite selectedStore.
        selectedStore?.let { previousStore ->
            previousStore.isSelected = false
            updateSelectedStore(previousStore.storeId)
            addMarker(
                previousStore.storeId, createMarkerBitmap(context, previousStore), LatLng(
                    previousStore.location!!.latitude.toDouble(),
                    previousStore.location!!.longitude.toDouble()
                )
            )
            // The new store's bitmap is built after the previous one, so selectedStore ends up
            // pointing at it if it is flagged selected.
            updateSelectedStore(store.storeId)
            addMarker(
                store.storeId, createMarkerBitmap(context, store), LatLng(
                    store.location!!.latitude.toDouble(),
                    store.location!!.longitude.toDouble()
                )
            )
        } ?: run {
            updateSelectedStore(store.storeId)
            addMarker(
                store.storeId, createMarkerBitmap(context, store), LatLng(
                    store.location!!.latitude.toDouble(),
                    store.location!!.longitude.toDouble()
                )
            )
        }
    }

    fun onStoreSelected(context: Context, store: Store) {
        selectStore(context, store)
    }

    /**
     * Sequence: drop the old selected item, restore the previous store unselected if it differs,
     * then add the new item. A store without a location is placed at (0, 0), and its bitmap must
     * be non-null.
     */
    private fun updateMarkerForStore(context: Context, store: Store) {
        if (selectedMarker != null) {
            clusterManager?.removeItem(selectedMarker)
            clusterManager?.cluster()
        }
        if (selectedStore != null && selectedStore!!.storeId != store.storeId) {
            selectedStore!!.isSelected = false
            // previousStoreMarker reads selectedStore after isSelected was cleared, so it gets the
            // unselected icon.
            clusterManager?.addItem(previousStoreMarker(context))
            clusterManager?.cluster()
        }


        val storedStoreMarker = StoreMarker(
            LatLng(store.location?.latitude?.toDouble() ?: 0.0,
                store.location?.longitude?.toDouble() ?: 0.0).toGmsLatLng(), createMarkerBitmap(context, store)!!
        )
        clusterManager?.addItem(storedStoreMarker)
        clusterManager?.cluster()

        selectedMarker = storedStoreMarker
    }

    /** The previously selected store's item, with its unselected bitmap; a missing location places it at (0, 0). */
    private fun previousStoreMarker(context: Context) = StoreMarker(
        LatLng(
            selectedStore?.location?.latitude?.toDouble() ?: 0.0,
            selectedStore?.location?.longitude?.toDouble() ?: 0.0
        ).toGmsLatLng(),
        createMarkerBitmap(context, selectedStore!!)!!
    )

    private fun replaceMarkerForStore(context: Context, store: Store) {
        if (selectedMarker != null) {
            clusterManager?.removeItem(selectedMarker)
            clusterManager?.cluster()
        }
        // As in updateMarkerForStore, the previous store is flagged unselected and added back as
        // an item with its unselected bitmap.
        if (selectedStore != null && selectedStore!!.storeId != store.storeId) {
            selectedStore!!.isSelected = false
            clusterManager?.addItem(previousStoreMarker(context))
        }

        val storedStoreMarker = StoreMarker(
            LatLng(store.location?.latitude?.toDouble() ?: 0.0,
                store.location?.longitude?.toDouble() ?: 0.0).toGmsLatLng(), createMarkerBitmap(context, store)!!
        )
        clusterManager?.addItem(storedStoreMarker)
        clusterManager?.cluster()

        selectedMarker = storedStoreMarker
    }

    /**
     * Adds the location marker under the default id -1, which is what distinguishes it from store
     * markers.
     */
    fun setLocationMarker(context: Context, latitude: Double, longitude: Double) {
        addMarker(
            markerBitmap = StoreOrderUtils.Companion().drawableToBitmap(context, markerIcon),
            lng = LatLng(latitude, longitude)
        )
    }

    fun setLocationMarkerAndRefresh(context: Context, latitude: Double, longitude: Double) {
        addMarker(
            markerBitmap = StoreOrderUtils.Companion().drawableToBitmap(context, markerIcon),
            lng = LatLng(latitude, longitude)
        )
        refreshMarkers(context)
    }

    /**
     * storeId -1 marks a marker without a store; the current map, possibly null, is handed to the
     * registry with each add.
     */
    fun addMarker(storeId: Int = -1, markerBitmap: Bitmap?, lng: LatLng) {
        markerRegistry.add(storeId, markerBitmap, lng, map)
    }

    private fun refreshMarkers(context: Context) {
        markerRegistry.refresh(context, map)
    }

    fun moveCamera(latLng: LatLng, zoom: Float) {
        if (map != null) map!!.moveCamera(latLng, zoom)
    }

    /**
     * Clears the map, the registry, the selection and every cluster item; the marker click
     * listener is set again right after map.clear().
     */
    fun clearMarkers() {
        if (map != null) {
            map!!.clear()
            map!!.setOnMarkerClickListener(this)
        }
        markerRegistry.clear()
        clearSelection()
        if (clusterManager != null) {
            clusterManager!!.clearItems()
            clusterManager!!.cluster()
        }
    }

    /**
     * Does nothing when the registry has no marker table. A known id is focused on the map; an
     * unknown one clears the selection and asks for directions, whose success may call back into
     * this method.
     */
    fun focusStore(markerId: Int, store: Store) {
        if (markerRegistry.markers != null) {
            if (markerRegistry.markers!!.containsKey(markerId))
                markerRegistry.focus(markerId, map, App.getAppContext())
            else {
                clearSelection()
                fetchDirectionDisplacement(markerId, store)
            }
        }
    }

    /**
     * Selected stores with a blank distance get the selected icon, and those with a distance get
     * the inflated distance view as a bitmap. Drawing a selected store also records it in
     * selectedStore and may trigger focusStore.
     */
    private fun createMarkerBitmap(context: Context, store: Store): Bitmap? {
        val markerBitmap: Bitmap?
        if (store.isSelected) {
            selectedStore = store
            markerBitmap = if (StringUtils.isBlank(store.distance))
                StoreOrderUtils.Companion().drawableToBitmap(context, getIconResource(store))
            else {
                if (store.displacement > maxDisplacement) focusStore(store.storeId, store)
                StoreOrderUtils.Companion().viewToBitmap(createDistanceView(context, store))
            }
        } else markerBitmap = StoreOrderUtils.Companion().drawableToBitmap(context,
            getIconResource(store))
        return markerBitmap
    }

    /**
     * Only markers carrying a non-null tag are reported; false is returned on every path, so the
     * tap is never consumed here.
     */
    public override fun onMarkerClick(marker: AmericanaMarker): Boolean {
        if (marker.marker != null) {
            val tag = marker.marker!!.tag
            if (tag != null) return notifyMarkerTag(tag)
        }
        return false
    }

    /**
     * The "map" event is sent before the tag, and false is returned so onMarkerClick passes it
     * through.
     */
    private fun notifyMarkerTag(tag: Any): Boolean {
        callback.onMapEvent("map")
        callback.onMarkerTagSelected(tag)
        return false
    }

    private fun updateSelectedStore(storeId: Int) {
        markerRegistry.select(storeId)
    }

    private fun clearSelection() {
        markerRegistry.deselect()
    }

    /**
     * Rebuilds all markers from scratch; each store needs a non-null location. The location marker
     * uses lastLocation and is added last, before one refresh.
     */
    fun showStores(storeList: List<Store>, context: Context) {
        clearMarkers()
        for (store in storeList) {
            addMarker(
                store.storeId, createMarkerBitmap(context, store), LatLng(
                    store.location!!.latitude.toDouble(),
                    store.location!!.longitude.toDouble()
                )
            )
        }
        lastLocation?.let {
            setLocationMarker(context, it.latitude, it.longitude )
        }
        refreshMarkers(context)
    }

    /**
     * Same as showStores, except the location marker comes from the location argument and is
     * skipped when it is null.
     */
    fun showStoresNear(storeList: List<Store>, context: Context, location: Location?) {
        clearMarkers()
        for (store in storeList) {
            addMarker(
                store.storeId, createMarkerBitmap(context, store), LatLng(
                    store.location!!.latitude.toDouble(),
                    store.location!!.longitude.toDouble()
                )
            )
        }
        location?.let {
            setLocationMarker(context, it.latitude, it.longitude )
        }
        refreshMarkers(context)
    }


    /**
     * The text is empty for a null distance and otherwise the formatDistance result. The enabled
     * background and icon are used only for status type 2 with the current order mode active;
     * every other case gets the disabled pair.
     */
    private fun createDistanceView(context: Context, store: Store): View {
        val storeDistanceBinding: StoreDistanceBinding = StoreDistanceBinding.inflate(
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        )
        storeDistanceBinding.distanceText.setText(
            if (store.distance == null) "" else formatDistance(
                store.distance!!.toLong(),
                AppResources.getInstance(App.getAppContext())
                    .getString(R.string.s_km), AppResources.getInstance(App.getAppContext())
                    .getString(
                        R.string.s_meter
                    )
            )
        )
        if (store.storeStatusType == 2 && store.isCurrentOrderModeActive) {
            storeDistanceBinding.distanceBackground.setBackgroundResource(R.drawable.ic_distance_base_enabled)
            storeDistanceBinding.storeIcon.setImageResource(enabledIcon)
        } else {
            storeDistanceBinding.storeIcon.setImageResource(disabledIcon)
            storeDistanceBinding.distanceBackground.setBackgroundResource(R.drawable.ic_distance_base_disable)
        }
        return storeDistanceBinding.root
    }

    // Half of the visible region's diagonal, in meters.
    val visibleRadius: Int
        get() {
            // Width joins the midpoints of the left and right edges, and height joins the
            // midpoints of the top and bottom edges. For example, 3000 m by 4000 m gives a 5000 m
            // diagonal and a result of 2500. If any corner is missing, both distances stay 0 and
            // the result is 0.
            if (map == null) return 0
            val visibleRegion: VisibleRegion? = map!!.getMap()?.getProjection()?.getVisibleRegion()
            val distanceWidth = FloatArray(1)
            val distanceHeight = FloatArray(1)
            val farRight = visibleRegion?.farRight
            val farLeft = visibleRegion?.farLeft
            val nearRight = visibleRegion?.nearRight
            val nearLeft = visibleRegion?.nearLeft
            if (nearLeft != null && farLeft != null && farRight != null && nearRight != null) {
                Location.distanceBetween(
                    (farLeft.latitude + nearLeft.latitude) / 2, farLeft.longitude,
                    (farRight.latitude + nearRight.latitude) / 2,
                    farRight.longitude, distanceWidth
                )
                Location.distanceBetween(
                    farRight.latitude, (farRight.longitude + farLeft.longitude) / 2,
                    nearRight.latitude,
                    (nearRight.longitude + nearLeft.longitude) / 2, distanceHeight
                )
            }
            return (Math.sqrt(
                Math.pow(distanceWidth[0].toDouble(), 2.0) + Math.pow(distanceHeight[0].toDouble(), 2.0)
            ) / 2).roundToInt()
        }

    /**
     * Checked in order: selected, then status type 1 or 3 (inactive), then whether the current
     * order mode is active. A non-selected store with status 2 and an inactive order mode gets the
     * inactive icon.
     */
    private fun getIconResource(store: Store): Int {
        return if (store.isSelected) selectedIcon else if (store.storeStatusType == 1 || store.storeStatusType == 3) inactiveIcon else if (store.isCurrentOrderModeActive) activeIcon else inactiveIcon
    }

    private fun fetchDirectionDisplacement(markerId: Int, store: Store) {
        // A request is made only when lastLocation and the store location exist and neither has a
        // latitude or longitude of exactly 0.0; otherwise nothing happens and no callback fires.
        if (lastLocation != null && lastLocation!!.latitude != 0.0 && lastLocation!!.longitude != 0.0) {
            Log.e("***map", "currnet location found")
            if (store.location != null && store.location?.latitude != 0.0 && store.location?.longitude != 0.0
            ) {
                Log.e("***map", "store null check complete")
                // Asks for one driving route leaving now, with the best_guess traffic model and
                // ferries avoided; the result arrives asynchronously in the callback below.
                val directionsBuilder = DirectionsBuilder
                    .create(App.getAppContext(), AppPreferences.getInstance().googlePlaceApiKey)
                    .origin(LatLng(lastLocation!!.latitude, lastLocation!!.longitude))
                    .destination(LatLng(store.location!!.latitude.toDouble(), store.location!!.longitude.toDouble()))
                directionsBuilder.setMode("driving")
                directionsBuilder.setAlternatives(false)
                directionsBuilder.setOptimize(true)
                directionsBuilder.setDepartureTime("now")
                directionsBuilder.setTrafficModel("best_guess")
                directionsBuilder.setAvoid("ferries")
                directionsBuilder.execute(object : DirectionCallback {
                    override fun onSuccess(direction: Direction?) {
                        Log.e("***map", "onDirectionSuccess")
                        // Only the first route and its first leg are used; the leg is stored in
                        // the registry under the store id before the displacement is read.
                        if (map == null || direction == null) return
                        Log.e("***map", "googlemap not null and direnctkion not null ")
                        if (!direction.isOk || direction.routeList == null || direction.routeList.isEmpty()) return
                        Log.e("***map", "direction is ok and directikon routelist not null ")
                        val route: Route = direction.routeList[0] as Route
                        if (route.legList == null || route.legList.isEmpty()) return
                        val leg: RouteLeg = route.legList[0] as RouteLeg
                        markerRegistry.setLeg(store.storeId, route.legList[0] as RouteLeg)
                        if (leg.distance != null) {
                            // A leg value of 0 with non-empty text falls back to parsing the text.
                            // Otherwise a non-null numeric value is used as the displacement.
                            if (leg.distance!!.value != null && leg.distance!!.value == 0L && leg.distance?.text != null && leg.distance!!.text!!.length > 0) {
                                // The distance text carries the meters with an "m" suffix.
                                val distance: String = leg.distance!!.text!!.replace("m", "").trim()
                                // Example: text "850 m" becomes "850", which is all digits, so the
                                // displacement is 850. Text such as "1.2 km" leaves "1.2 k", which
                                // fails the digit check, so the displacement keeps its old value.
                                if (distance.chars().allMatch(Character::isDigit)) {
                                    store.displacement = distance.toFloat()
                                }
                            } else {
                                leg.distance!!.value?.let { store.displacement = it.toFloat() }
                            }
                        }
                        // With a real marker id, the store is refocused with the new displacement
                        // and the callback gets it truncated to a whole number, e.g. 850.7 becomes
                        // "850".
                        if (markerId != -1) {
                            focusStore(markerId, store)
                            callback.onDisplacementUpdated(
                                markerId,
                                store.displacement.toInt().toString()
                            )
                        }
                    }

                    override fun onFailure(t: Throwable) {
                        Log.e("*****map", t.localizedMessage)
                    }
                })
            }
        }
    }

    // Notifies the tag of a tapped cluster item; the tap is always consumed.
    private fun handleMarkerClick(clusterItem: StoreMarker?): Boolean {
        // The registry resolves the tag from the item's position, the item itself and the cluster
        // manager; without a tag nothing is reported.
        if (clusterItem != null) {
            val tag = markerRegistry.handleTap(
                LatLng(
                    clusterItem.position.latitude, clusterItem.position.longitude
                ), clusterItem, clusterManager
            )
            if (tag != null) notifyMarkerTag(tag)
        }
        return true
    }

    fun onStoreChanged(storeId: Int) {}

    /** Removes the location marker (the store-less one), keeping the store markers. */
    fun clearLocationMarker() {
        markerRegistry.clearUntagged()
    }

    fun focusStoreMarker(context: Context, store: Store) {
        focusStore(store.storeId, store)
    }

    /** The order mode the map's stores are shown for. */
    private var orderMode = -1

    fun setOrderMode(orderMode: Int) {
        this.orderMode = orderMode
    }

    /**
     * Does nothing until setMap has been called. A new cluster manager replaces any earlier one on
     * each call.
     */
    fun showClusteredStores(storeList: List<Store>, context: Context) {
        val currentMap = map
        if (currentMap != null) {
            clearMarkers()
            val items: MutableList<StoreMarker> = ArrayList()
            for (store in storeList) {
                // Only stores at exactly (0, 0) are skipped; a store with no location is kept and
                // placed at (0, 0).
                if (store.location?.latitude == 0.0 && store.location?.longitude == 0.0) {
                    continue
                }
                val lat = LatLng(
                    store.location?.latitude?.toDouble() ?: 0.0,
                    store.location?.longitude?.toDouble() ?: 0.0
                )
                // The registry gets a transparent marker so it can still look up this store by id
                // and position, while the visible icon comes from the cluster item below.
                addMarker(
                    store.storeId,
                    StoreOrderUtils.Companion().drawableToBitmap(
                        context, R.drawable.map_marker_transparent
                    ), lat
                )
                val offsetItem = StoreMarker(
                    lat.toGmsLatLng(),
                    createMarkerBitmap(context, store)!!
                )
                if (store.isSelected) selectedMarker = offsetItem
                items.add(offsetItem)
            }
            // The cluster manager becomes the camera-idle and marker-click listener of the
            // underlying map. Its items and renderer are set before the first cluster() call, and
            // the item click handler is attached last.
            clusterManager = StoreClusterManager(context, currentMap)
            currentMap.map?.setOnCameraIdleListener(clusterManager!!)
            currentMap.map?.setOnMarkerClickListener(clusterManager!!)
            clusterManager!!.addItems(items)
            clusterManager!!.setRenderer(ClusterRenderer(context, currentMap, clusterManager!!))
            clusterManager!!.cluster()
            refreshMarkers(context)
            clusterManager!!.setOnClusterItemClickListener { item ->
                handleMarkerClick(
                    item
                )
            }
        }
    }

    companion object {
        /**
         * -1 means unknown and gives an empty string. Values under 100 are shown in meters, e.g.
         * 85 gives "85 m". Anything from 100 up is shown in kilometers with one decimal, e.g. 600
         * gives "0.6 km" and 1540 gives "1.5 km", using the passed unit strings.
         */
        fun formatDistance(distance: Long, kmString: String, meterString: String): String {
            if (distance != -1L) {
                if (distance < 100) {
                    return "$distance $meterString"
                }
                return String.format(Locale.ENGLISH, "%.1f", (distance / 1000.0f).toDouble()) + " " + kmString
            }
            return ""
        }
    }
}
