/*
 * Redraws each set of groups at once: every item marker is removed and drawn again, a cluster
 * marker still at the same position is reused through onClusterUpdated, and any other cluster
 * marker is removed. Unlike the library's renderer, this stub neither animates nor renders off the
 * calling thread, and it does not keep the cluster manager passed in.
 */
package app.shared;

import android.content.Context;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.sydevan.gms.map.AmericanaMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Stands in for android-maps-utils' DefaultClusterRenderer (the library needs play-services-maps,
 * which is not served): draws a group of 4 or more items as one cluster marker and smaller groups
 * as one marker per item, each through the hooks subclasses override; a cluster marker still
 * standing at the same place is kept and handed to onClusterUpdated.
 */
public class ClusterRenderer2<T extends ClusterItem> {
    private static final int MIN_CLUSTER_SIZE = 4;
    protected final Context context;
    private final AmericanaMap map;
    private final Map<Marker, T> itemMarkers = new HashMap<>();
    private final Map<com.google.android.gms.maps.model.LatLng, Marker> clusterMarkers = new HashMap<>();

    public ClusterRenderer2(Context context, AmericanaMap map, StoreClusterManager<T> clusterManager) {
        this.context = context;
        this.map = map;
    }

    protected int getTextColor(int textColor) {
        return textColor;
    }

    protected void onBeforeClusterRendered(Cluster<T> cluster, MarkerOptions markerOptions) {
    }

    protected void onClusterUpdated(Cluster<T> cluster, Marker marker) {
    }

    protected void onBeforeClusterItemRendered(T item, MarkerOptions markerOptions) {
    }

    void onClustersChanged(Set<Cluster<T>> clusters) {
        for (Marker marker : itemMarkers.keySet()) marker.remove();
        itemMarkers.clear();
        Map<com.google.android.gms.maps.model.LatLng, Marker> kept = new HashMap<>();
        for (Cluster<T> cluster : clusters) {
            if (cluster.getSize() >= MIN_CLUSTER_SIZE) {
                Marker marker = clusterMarkers.remove(cluster.getPosition());
                if (marker != null && !marker.isRemoved()) {
                    onClusterUpdated(cluster, marker);
                } else {
                    MarkerOptions options = new MarkerOptions().position(cluster.getPosition());
                    onBeforeClusterRendered(cluster, options);
                    marker = map.addMarker(options);
                }
                if (marker != null) kept.put(cluster.getPosition(), marker);
            } else {
                for (T item : cluster.getItems()) {
                    MarkerOptions options = new MarkerOptions().position(item.getPosition());
                    onBeforeClusterItemRendered(item, options);
                    Marker marker = map.addMarker(options);
                    if (marker != null) itemMarkers.put(marker, item);
                }
            }
        }
        for (Marker marker : clusterMarkers.values()) marker.remove();
        clusterMarkers.clear();
        clusterMarkers.putAll(kept);
    }

    Collection<Marker> getMarkers() {
        Collection<Marker> markers = new ArrayList<>(itemMarkers.keySet());
        markers.addAll(clusterMarkers.values());
        markers.removeIf(Marker::isRemoved);
        return markers;
    }

    T getClusterItem(Marker marker) {
        return itemMarkers.get(marker);
    }
}
