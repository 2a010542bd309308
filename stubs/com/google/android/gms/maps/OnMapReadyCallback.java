package com.google.android.gms.maps;

/** Stands in for Google Maps' OnMapReadyCallback (play-services-maps is not served). */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
