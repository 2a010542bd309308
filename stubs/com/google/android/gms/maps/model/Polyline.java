package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/** Stands in for Google Maps' Polyline (play-services-maps is not served): a line drawn on the map. */
public final class Polyline {
    private final List<LatLng> points;
    private final int color;
    private boolean removed;

    public Polyline(PolylineOptions options) {
        points = new ArrayList<>(options.points);
        color = options.color;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getColor() {
        return color;
    }

    public void remove() {
        removed = true;
    }

    public boolean isRemoved() {
        return removed;
    }
}
