/*
 * Wraps a GoogleMap so app code can use the app's own LatLng and listener types instead of the
 * Maps SDK's. Each method reads the map through getMap and skips the SDK call when it is null, so
 * a wrapper built around null turns the setters into no-ops. Methods that return a value fall back
 * instead: null from addMarker and addPolyline, 0 from getZoom, and a NullPointerException from
 * getCameraTarget. Coordinates go in through toGmsLatLng and come out through LatLngConverter. SDK
 * callbacks are adapted to the nested interfaces, with camera move codes mapped through
 * CameraMoveReason.
 */
package com.sydevan.gms.map;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import android.content.Context;

import com.google.android.gms.maps.model.MapStyleOptions;

import java.util.Objects;

import app.shared.AmericanaMarker;
import app.shared.GeoUtils;
import t.tc.mtm.slky.cegcp.inappui.LatLngConverter;

public final class AmericanaMap {
    public final GoogleMap map;

    public AmericanaMap(GoogleMap map) {
        this.map = map;
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(AmericanaMarker marker);
    }

    public interface OnCameraMoveStartedListener {
        void onCameraMoveStarted(CameraMoveReason reason);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface MapListener extends OnCameraMoveStartedListener {
        void onMapReady(AmericanaMap map);

        void onMapLoaded();
    }

    /**
     * A null markerOptions returns null without touching the map, as does a missing map, so
     * callers must handle a null Marker.
     */
    public Marker addMarker(MarkerOptions markerOptions) {
        if (markerOptions != null) {
            GoogleMap gm = getMap();

            if (gm != null) {
                return gm.addMarker(markerOptions);
            }
        }

        return null;
    }

    /**
     * Only the map is null-checked here; ploylineOptions is handed to the SDK as given.
     */
    public Polyline addPolyline(PolylineOptions ploylineOptions) {
        GoogleMap gm = getMap();

        if (gm != null) {
            return gm.addPolyline(ploylineOptions);
        }

        return null;
    }

    /**
     * Both points are converted only when the map exists. The polyline comes from
     * GeoUtils.buildPolyline and is added without being returned.
     */
    public void addPolylineBetween(LatLng startLatLng, LatLng endLatLng, int width) {
        GoogleMap map = getMap();

        if (map != null) {
            map.addPolyline(GeoUtils.buildPolyline(startLatLng.toGmsLatLng(), endLatLng.toGmsLatLng(), width));
        }
    }

    /**
     * The CameraUpdate is built before the map check, so latLng is converted, and must be
     * non-null, even when the map is missing.
     */
    public void animateToLocation(LatLng latLng, float zoom) {
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(
                latLng.toGmsLatLng(), zoom
        );

        GoogleMap map = getMap();

        if (map != null) {
            map.animateCamera(cameraUpdate);
        }
    }

    public void animateCamera(CameraUpdate cameraUpdate) {
        GoogleMap map = getMap();

        if (map != null) {
            map.animateCamera(cameraUpdate);
        }
    }

    public void animateToBounds(LatLngBounds bounds, int padding) {
        CameraUpdate cameraUpdate =
                CameraUpdateFactory.newLatLngBounds(bounds, padding);

        GoogleMap map = getMap();

        if (map != null) {
            map.animateCamera(cameraUpdate);
        }
    }

    public void moveCamera(LatLng latLng, float zoom) {
        GoogleMap map = getMap();

        if (map != null) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng.toGmsLatLng(), zoom));
        }
    }

    public void setZoom(float zoom) {
        GoogleMap map = getMap();

        if (map != null) {
            map.moveCamera(CameraUpdateFactory.zoomTo(zoom));
        }
    }

    public void setMapType(int mapType) {
        GoogleMap map = getMap();

        if (map != null) {
            map.setMapType(mapType);
        }
    }

    /**
     * The style JSON is read from the raw resource styleRes. The boolean that setMapStyle returns
     * to report whether the style was applied is not used.
     */
    public void setMapStyle(Context context, int styleRes) {
        GoogleMap map = getMap();

        if (map != null) {
            map.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, styleRes));
        }
    }

    /**
     * Draws one straight segment between the two points in the given color at the SDK's default
     * width; addPolylineBetween is the variant that takes a width.
     */
    public void drawRoute(LatLng start, LatLng end, int color) {
        GoogleMap map = getMap();

        if (map != null) {
            map.addPolyline(new PolylineOptions().add(start.toGmsLatLng(), end.toGmsLatLng()).color(color));
        }
    }

    public void setZoomControlsEnabled(boolean enabled) {
        GoogleMap map = getMap();
        // Both the map and its UiSettings are checked before use, and the same pattern repeats in
        // the other UI toggles below.
        UiSettings uiSettings = map == null ? null : map.getUiSettings();

        if (uiSettings != null) {
            uiSettings.setZoomControlsEnabled(enabled);
        }
    }

    /**
     * Call when finished with the map. It removes every marker, polyline and other overlay, then
     * sets the camera idle, camera move started and marker click listeners to null so the SDK
     * stops calling back into app objects.
     */
    public void release() {
        GoogleMap map = getMap();

        if (map != null) {
            map.clear();
            map.setOnCameraIdleListener(null);
            map.setOnCameraMoveStartedListener(null);
            map.setOnMarkerClickListener(null);
        }
    }

    public void clear() {
        GoogleMap map = getMap();

        if (map != null) {
            map.clear();
        }
    }

    public LatLng getCameraTarget() {
        GoogleMap map = getMap();

        com.google.android.gms.maps.model.LatLng latLng = null;

        if (map != null) {
            CameraPosition cameraPosition = map.getCameraPosition();

            if (cameraPosition != null) {
                latLng = cameraPosition.target;
            }
        }

        // requireNonNull throws NullPointerException when the map or its camera position is
        // missing, instead of returning null.
        return LatLngConverter.toAppLatLng(Objects.requireNonNull(latLng));
    }

    /**
     * Returns 0 when the map or camera position is unavailable, which cannot be told apart from a
     * real zoom of 0.
     */
    public float getZoom() {
        GoogleMap map = getMap();
        float zoom = 0;

        if (map != null) {
            CameraPosition cameraPosition = map.getCameraPosition();

            if (cameraPosition != null) {
                zoom = cameraPosition.zoom;
            }
        }

        return zoom;
    }


    public GoogleMap getMap() {
        return map;
    }

    public void setGesturesEnabled(boolean enabled) {
        GoogleMap map = getMap();

        if (map != null) {
            UiSettings uiSettings = map.getUiSettings();

            if (uiSettings != null) {
                uiSettings.setAllGesturesEnabled(enabled);
            }
        }
    }

    public void setCompassEnabled(boolean enabled) {
        GoogleMap map = getMap();
        UiSettings uiSettings = map == null ? null : map.getUiSettings();

        if (uiSettings != null) {
            uiSettings.setCompassEnabled(enabled);
        }
    }

    public void setMapToolbarEnabled(boolean enabled) {
        GoogleMap map = getMap();
        UiSettings uiSettings = map == null ? null : map.getUiSettings();

        if (uiSettings != null) {
            uiSettings.setMapToolbarEnabled(enabled);
        }
    }

    public void setMaxZoom(float maxZoom) {
        GoogleMap map = getMap();

        if (map != null) {
            map.setMaxZoomPreference(maxZoom);
        }
    }

    public void setMinZoom(float minZoom) {
        GoogleMap map = getMap();

        if (map != null) {
            map.setMinZoomPreference(minZoom);
        }
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        GoogleMap map = getMap();
        UiSettings uiSettings = map == null ? null : map.getUiSettings();

        if (uiSettings != null) {
            uiSettings.setMyLocationButtonEnabled(enabled);
        }
    }

    public void setMyLocationEnabled(boolean enabled) {
        GoogleMap map = getMap();

        if (map != null) {
            map.setMyLocationEnabled(enabled);
        }
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        GoogleMap map = getMap();

        if (map != null) {
            // listener is called without a null check, so it must be non-null. To stop callbacks,
            // release sets the SDK listener to null.
            map.setOnCameraIdleListener(() -> {
                listener.onCameraIdle();
            });
        }
    }

    public void setOnCameraMoveStartedListener(
            OnCameraMoveStartedListener onCameraMoveStartedListener
    ) {
        GoogleMap map = getMap();

        if (map != null) {
            map.setOnCameraMoveStartedListener(reason -> {
                // The SDK's integer reason is converted on every event, and codes that
                // CameraMoveReason does not list arrive as UnKnown.
                onCameraMoveStartedListener.onCameraMoveStarted(CameraMoveReason.Companion.fromCode(reason));
            });
        }
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        GoogleMap map = getMap();

        if (map != null) {
            // Each click wraps the SDK Marker in a new AmericanaMarker. The listener's result goes
            // back to the SDK, where true marks the click as handled and false lets the default
            // behaviour run. A null listener makes requireNonNull throw NullPointerException on
            // the first click.
            map.setOnMarkerClickListener(marker -> {
                Boolean handled = listener == null ? null : listener.onMarkerClick(
                        new AmericanaMarker(marker)
                );
                return Objects.requireNonNull(handled);
            });
        }
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        GoogleMap map = getMap();
        UiSettings uiSettings = map == null ? null : map.getUiSettings();

        if (uiSettings != null) {
            uiSettings.setRotateGesturesEnabled(enabled);
        }
    }

    /**
     * UnKnown is the fallback for any code that fromCode does not recognise. The constructor
     * accepts the code but does not store it, so a constant cannot report its own code and lookups
     * go through fromCode.
     */
    public enum CameraMoveReason {
        UnKnown(0),
        REASON_GESTURE(GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE),
        REASON_API_ANIMATION(GoogleMap.OnCameraMoveStartedListener.REASON_API_ANIMATION),
        REASON_DEVELOPER_ANIMATION(GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);

        public static final Companion Companion = new Companion();

        private CameraMoveReason(int code) {
        }


        public static final class Companion {
            public Companion() {
            }


            /**
             * Checks the three SDK reason constants in turn. For example, the gesture code returns
             * REASON_GESTURE, while 0 or any other value returns UnKnown.
             */
            public final CameraMoveReason fromCode(int code) {
                if (code == GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION) {
                    return CameraMoveReason.REASON_DEVELOPER_ANIMATION;
                } else if (code == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
                    return CameraMoveReason.REASON_GESTURE;
                } else if (code == GoogleMap.OnCameraMoveStartedListener.REASON_API_ANIMATION) {
                    return CameraMoveReason.REASON_API_ANIMATION;
                }

                return CameraMoveReason.UnKnown;
            }
        }
    }


}
