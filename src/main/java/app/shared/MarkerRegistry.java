package app.shared;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.sydevan.gms.googledirection.model.RouteLeg;
import com.sydevan.gms.map.AmericanaMap;
import com.sydevan.gms.map.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The store map's plain markers: one per store id, tagged with that id so a tap reports the
 * store, plus untagged ones under -1 (the device location); the selected store id and the route
 * leg fetched for a store.
 */
public class MarkerRegistry {

    /** A marker's bitmap and position, and the map marker drawn for it. */
    public static class Entry {
        public final int storeId;
        public final Bitmap bitmap;
        public final LatLng position;
        public Marker marker;

        Entry(int storeId, Bitmap bitmap, LatLng position) {
            this.storeId = storeId;
            this.bitmap = bitmap;
            this.position = position;
        }
    }

    private final Map<Integer, Entry> markers = new HashMap<>();
    private final List<Entry> untagged = new ArrayList<>();
    private final Map<Integer, RouteLeg> legs = new HashMap<>();
    private int selectedStoreId = -1;

    public Map<Integer, Entry> getMarkers() {
        return markers;
    }

    public int getSelectedStoreId() {
        return selectedStoreId;
    }

    public RouteLeg getLeg(int storeId) {
        return legs.get(storeId);
    }

    /** Draws the marker at once when there is a map; a store's earlier marker is replaced. */
    public void add(int storeId, Bitmap bitmap, LatLng position, AmericanaMap map) {
        Entry entry = new Entry(storeId, bitmap, position);
        if (storeId == -1) {
            untagged.add(entry);
        } else {
            Entry old = markers.put(storeId, entry);
            if (old != null && old.marker != null) old.marker.remove();
        }
        draw(entry, map);
    }

    /** Draws again every marker that is not on the map (e.g. after the map was cleared). */
    public void refresh(Context context, AmericanaMap map) {
        for (Entry entry : markers.values()) draw(entry, map);
        for (Entry entry : untagged) draw(entry, map);
    }

    private void draw(Entry entry, AmericanaMap map) {
        if (map == null || (entry.marker != null && !entry.marker.isRemoved())) return;
        MarkerOptions options = new MarkerOptions().position(entry.position.toGmsLatLng());
        if (entry.bitmap != null) options.icon(BitmapDescriptorFactory.fromBitmap(entry.bitmap));
        entry.marker = map.addMarker(options);
        if (entry.marker != null && entry.storeId != -1) entry.marker.setTag(entry.storeId);
    }

    /** Moves the camera to the store's marker, keeping the zoom. */
    public void focus(int storeId, AmericanaMap map, Context context) {
        Entry entry = markers.get(storeId);
        if (entry != null && map != null) map.moveCamera(entry.position, map.getZoom());
    }

    public void select(int storeId) {
        selectedStoreId = storeId;
    }

    public void deselect() {
        selectedStoreId = -1;
    }

    public void setLeg(int storeId, RouteLeg leg) {
        legs.put(storeId, leg);
    }

    /** The tag (store id) of the store marker at a tapped cluster item's position, or null. */
    public Object handleTap(LatLng position, StoreMarker item, StoreClusterManager<StoreMarker> clusterManager) {
        for (Entry entry : markers.values()) {
            if (entry.position.equals(position)) return entry.storeId;
        }
        return null;
    }

    /** Removes the markers of no store (the device location). */
    public void clearUntagged() {
        for (Entry entry : untagged) if (entry.marker != null) entry.marker.remove();
        untagged.clear();
    }

    public void clear() {
        for (Entry entry : markers.values()) if (entry.marker != null) entry.marker.remove();
        for (Entry entry : untagged) if (entry.marker != null) entry.marker.remove();
        markers.clear();
        untagged.clear();
    }
}
