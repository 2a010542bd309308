package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/** Stands in for Google Maps' BitmapDescriptorFactory (play-services-maps is not served). */
public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap);
    }
}
