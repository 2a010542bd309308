package app.shared;

import android.graphics.Bitmap;

import com.google.android.gms.maps.model.LatLng;

/**
 * A store on the clustered store map: its position and the marker bitmap drawn for it.
 */
public class StoreMarker implements ClusterItem {
    private final LatLng position;
    private final Bitmap bitmap;

    public StoreMarker(LatLng position, Bitmap bitmap) {
        this.position = position;
        this.bitmap = bitmap;
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
