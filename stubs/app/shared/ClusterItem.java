package app.shared;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stands in for android-maps-utils' ClusterItem (the library needs play-services-maps, which is
 * not served): a point that StoreClusterManager groups.
 */
public interface ClusterItem {
    LatLng getPosition();
}
