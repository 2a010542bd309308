/*
 * Groups items greedily in insertion order. The first remaining item takes every other item within
 * 100 pixels of it on a 256 × 2^zoom pixel Mercator world, and the groups go straight to the
 * renderer on the calling thread. The library's ClusterManager runs its clustering as a background
 * task.
 */
package app.shared;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.sydevan.gms.map.AmericanaMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stands in for android-maps-utils' ClusterManager (the library needs play-services-maps, which
 * is not served): groups its items lying within 100 pixels of each other at the camera's zoom,
 * hands the groups to its renderer, reclusters when the camera settles at another zoom and passes
 * a tapped item's marker to its item-click listener.
 */
public class StoreClusterManager<T extends ClusterItem> implements GoogleMap.OnCameraIdleListener,
        GoogleMap.OnMarkerClickListener {

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }

    /** The markers the renderer has put on the map. */
    public class MarkerManager {
        public Collection<Marker> getMarkerCollection() {
            return renderer == null ? new ArrayList<>() : renderer.getMarkers();
        }
    }

    private static final double MAX_DISTANCE_PX = 100;
    private final AmericanaMap map;
    private final Set<T> items = new LinkedHashSet<>();
    private final MarkerManager markerManager = new MarkerManager();
    private ClusterRenderer2<T> renderer;
    private OnClusterItemClickListener<T> itemClickListener;
    private float clusteredZoom = -1;

    public StoreClusterManager(Context context, AmericanaMap map) {
        this.map = map;
    }

    public MarkerManager getMarkerManager() {
        return markerManager;
    }

    public void setRenderer(ClusterRenderer2<T> renderer) {
        this.renderer = renderer;
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        itemClickListener = listener;
    }

    public void addItem(T item) {
        items.add(item);
    }

    public void addItems(Collection<T> newItems) {
        items.addAll(newItems);
    }

    public void removeItem(T item) {
        items.remove(item);
    }

    public void clearItems() {
        items.clear();
    }

    public void cluster() {
        clusteredZoom = map.getZoom();
        double worldSize = 256 * Math.pow(2, clusteredZoom);
        List<T> left = new ArrayList<>(items);
        Set<Cluster<T>> clusters = new LinkedHashSet<>();
        while (!left.isEmpty()) {
            T first = left.remove(0);
            Cluster<T> cluster = new Cluster<>(first.getPosition());
            cluster.getItems().add(first);
            for (int i = left.size() - 1; i >= 0; i--) {
                if (pixelDistance(first.getPosition(), left.get(i).getPosition(), worldSize) <= MAX_DISTANCE_PX) {
                    cluster.getItems().add(left.remove(i));
                }
            }
            clusters.add(cluster);
        }
        if (renderer != null) renderer.onClustersChanged(clusters);
    }

    private static double pixelDistance(LatLng a, LatLng b, double worldSize) {
        double dx = (a.longitude - b.longitude) / 360 * worldSize;
        double dy = (mercatorY(a.latitude) - mercatorY(b.latitude)) * worldSize;
        return Math.sqrt(dx * dx + dy * dy);
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    @Override
    public void onCameraIdle() {
        if (map.getZoom() != clusteredZoom) cluster();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        T item = renderer == null ? null : renderer.getClusterItem(marker);
        return item != null && itemClickListener != null && itemClickListener.onClusterItemClick(item);
    }
}
