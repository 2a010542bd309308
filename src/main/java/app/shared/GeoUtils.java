package app.shared;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.List;

import t.tc.mtm.slky.cegcp.inappui.LatLngConverter;

/** Geofence test and route line for the app's LatLng. */
public final class GeoUtils {
    private GeoUtils() {
    }

    // Whether the point lies in the fence polygon (geodesic edges when geodesic is true).
    public static boolean isInside(com.sydevan.gms.map.LatLng point, List<com.sydevan.gms.map.LatLng> fence, boolean geodesic) {
        return PolygonUtil.containsLatLng(LatLngConverter.toGoogleLatLng(point), LatLngConverter.toGoogleLatLngList(fence), geodesic);
    }

    public static PolylineOptions buildPolyline(LatLng start, LatLng end, int width) {
        return new PolylineOptions().add(start, end).width(width);
    }
}
