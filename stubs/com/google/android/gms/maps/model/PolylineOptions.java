package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/** Stands in for Google Maps' PolylineOptions (play-services-maps is not served). */
public final class PolylineOptions {
    final List<LatLng> points = new ArrayList<>();
    /**
     * Colour and width default to 0 here, while Google Maps defaults to opaque black and width 10.
     */
    int color;
    float width;

    public PolylineOptions add(LatLng... latLngs) {
        for (LatLng latLng : latLngs) points.add(latLng);
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
