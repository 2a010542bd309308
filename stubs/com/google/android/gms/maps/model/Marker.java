package com.google.android.gms.maps.model;

/** Stands in for Google Maps' Marker (play-services-maps is not served): a point drawn on the map. */
public final class Marker {
    private LatLng position;
    private BitmapDescriptor icon;
    private String title;
    private Object tag;
    private boolean removed;

    public Marker(MarkerOptions options) {
        position = options.position;
        icon = options.icon;
        title = options.title;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * This only sets the flag that isRemoved reads, while the Google Maps Marker takes itself off
     * the map.
     */
    public void remove() {
        removed = true;
    }

    public boolean isRemoved() {
        return removed;
    }
}
