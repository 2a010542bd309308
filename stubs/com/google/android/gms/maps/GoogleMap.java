package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for Google Maps' GoogleMap (play-services-maps is not served). Nothing is drawn: the
 * camera remembers its target and zoom, a move reports its start at once and the idle listener on
 * the main looper afterwards, and markers and lines are kept until clear().
 */
public final class GoogleMap {
    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private final View view;
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2);
    private float minZoom = 2;
    private float maxZoom = 21;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private MapStyleOptions mapStyle;
    private OnCameraIdleListener onCameraIdleListener;
    private OnCameraMoveStartedListener onCameraMoveStartedListener;
    private OnMarkerClickListener onMarkerClickListener;

    GoogleMap(View view) {
        this.view = view;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void moveCamera(CameraUpdate update) {
        LatLng target = update.target != null ? update.target : cameraPosition.target;
        float zoom = Float.isNaN(update.zoom) ? cameraPosition.zoom : update.zoom;
        // When the view's width or height is not more than twice the padding, including before
        // layout at size zero, the box is ignored and the zoom kept; Google Maps instead throws
        // for a map that has no size yet.
        if (update.bounds != null && view.getWidth() > 2 * update.padding && view.getHeight() > 2 * update.padding) {
            Projection whole = new Projection(target, 0, 0, 0);
            android.graphics.Point sw = whole.toScreenLocation(update.bounds.southwest);
            android.graphics.Point ne = whole.toScreenLocation(update.bounds.northeast);
            double fitX = (view.getWidth() - 2.0 * update.padding) / Math.max(1, Math.abs(ne.x - sw.x));
            double fitY = (view.getHeight() - 2.0 * update.padding) / Math.max(1, Math.abs(sw.y - ne.y));
            zoom = (float) (Math.log(Math.min(fitX, fitY)) / Math.log(2));
        }
        cameraPosition = new CameraPosition(target, Math.max(minZoom, Math.min(maxZoom, zoom)));
        if (onCameraMoveStartedListener != null) {
            onCameraMoveStartedListener.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
        }
        handler.post(() -> {
            if (onCameraIdleListener != null) onCameraIdleListener.onCameraIdle();
        });
    }

    /**
     * Jumps at once, exactly as moveCamera, where Google Maps animates over time.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Projection getProjection() {
        return new Projection(cameraPosition.target, cameraPosition.zoom, view.getWidth(), view.getHeight());
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        return polyline;
    }

    /**
     * Google Maps' GoogleMap has no such method; here removed markers are dropped first and the
     * live list itself is returned.
     */
    public List<Marker> getMarkers() {
        markers.removeIf(Marker::isRemoved);
        return markers;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options);
        circles.add(circle);
        return circle;
    }

    public List<Polyline> getPolylines() {
        polylines.removeIf(Polyline::isRemoved);
        return polylines;
    }

    public void clear() {
        for (Marker marker : markers) marker.remove();
        markers.clear();
        polylines.clear();
        for (Circle circle : circles) circle.remove();
        circles.clear();
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public int getMapType() {
        return mapType;
    }

    /**
     * Always true here; Google Maps returns false when the style cannot be parsed.
     */
    public boolean setMapStyle(MapStyleOptions style) {
        mapStyle = style;
        return true;
    }

    public void setMinZoomPreference(float zoom) {
        minZoom = zoom;
    }

    public void setMaxZoomPreference(float zoom) {
        maxZoom = zoom;
    }

    /**
     * No permission check here; Google Maps throws a SecurityException without location
     * permission.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        view.setPadding(left, top, right, bottom);
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        onCameraIdleListener = listener;
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        onCameraMoveStartedListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }
}
