package app.shared;

import com.google.android.gms.maps.model.Marker;

/** A map marker as AmericanaMap hands it to its marker-click listener. */
public final class AmericanaMarker {
    public final Marker marker;

    public AmericanaMarker(Marker marker) {
        this.marker = marker;
    }
}
