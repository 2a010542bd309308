package com.google.android.gms.maps.model;

/** Stands in for Google Maps' CircleOptions (play-services-maps is not served). */
public final class CircleOptions {
    LatLng center;
    double radius;
    /**
     * Width and colour default to 0 here, while Google Maps defaults to width 10 and opaque black.
     */
    float strokeWidth;
    int strokeColor;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions strokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    public CircleOptions strokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        return this;
    }
}
