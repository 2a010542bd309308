package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/** Stands in for Google Maps' BitmapDescriptor (play-services-maps is not served): a marker image. */
public final class BitmapDescriptor {
    public final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
