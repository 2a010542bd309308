package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * Stands in for Google Maps' Projection (play-services-maps is not served): Web Mercator pixels
 * (256 << zoom wide) around the camera target, centred in a view of the given size.
 */
public final class Projection {
    private final LatLng target;
    private final double worldSize;
    private final int width;
    private final int height;

    Projection(LatLng target, float zoom, int width, int height) {
        this.target = target;
        // The world is 256 pixels wide at zoom 0 and doubles each level; Google Maps counts those
        // 256 in dp, so results differ on screens denser than 1.
        this.worldSize = 256 * Math.pow(2, zoom);
        this.width = width;
        this.height = height;
    }

    private double x(double longitude) {
        return (longitude + 180) / 360 * worldSize;
    }

    private double y(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
    }

    public Point toScreenLocation(LatLng latLng) {
        return new Point((int) Math.round(x(latLng.longitude) - x(target.longitude) + width / 2.0),
                (int) Math.round(y(latLng.latitude) - y(target.latitude) + height / 2.0));
    }

    public LatLng fromScreenLocation(Point point) {
        double worldX = x(target.longitude) + point.x - width / 2.0;
        double worldY = y(target.latitude) + point.y - height / 2.0;
        double n = Math.PI - 2 * Math.PI * worldY / worldSize;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(n))), worldX / worldSize * 360 - 180);
    }

    public VisibleRegion getVisibleRegion() {
        LatLng nearLeft = fromScreenLocation(new Point(0, height));
        LatLng nearRight = fromScreenLocation(new Point(width, height));
        LatLng farLeft = fromScreenLocation(new Point(0, 0));
        LatLng farRight = fromScreenLocation(new Point(width, 0));
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
    }
}
