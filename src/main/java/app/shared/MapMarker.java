/*
 * Exposes a map marker's position, title and snippet for display.
 */
package app.shared;

import com.google.android.gms.maps.model.LatLng;

public interface MapMarker {
    LatLng getPosition();

    String getTitle();

    String getSnippet();
}
