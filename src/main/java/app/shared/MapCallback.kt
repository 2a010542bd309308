package app.shared

/**
 * What the store map's marker controller (StoreMapController) reports to its screen: a map
 * interaction (the store selection mode), a tapped marker's tag (a store id) and a store's
 * distance text once it is known.
 */
interface MapCallback {
    fun onMapEvent(mode: String)

    fun onMarkerTagSelected(tag: Any)

    fun onDisplacementUpdated(id: Int, distance: String)
}
