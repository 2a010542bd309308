/*
 * Holds a latitude/longitude pair that can pass through a Parcel and be converted to the Maps SDK
 * LatLng. Only the two-argument constructor normalises values. The no-argument and Parcel
 * constructors, and direct writes to the public fields, store whatever they are given.
 */
package com.sydevan.gms.map;

import android.os.Parcel;
import android.os.Parcelable;

public final class LatLng implements Parcelable {
    public static final LatLngCreator CREATOR = new LatLngCreator();

    public double latitude;
    public double longitude;

    public final com.google.android.gms.maps.model.LatLng toGmsLatLng() {
        return new com.google.android.gms.maps.model.LatLng(latitude, longitude);
    }

    /**
     * Compares the raw bit patterns of the doubles, so NaN equals NaN while 0.0 and -0.0 differ.
     * hashCode uses the same bits, so the two stay consistent.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LatLng)) return false;

        LatLng that = (LatLng) o;

        if (Double.doubleToLongBits(latitude) != Double.doubleToLongBits(that.latitude))
            return false;
        return Double.doubleToLongBits(longitude) == Double.doubleToLongBits(that.longitude);
    }

    @Override
    public int hashCode() {
        long latBits = Double.doubleToLongBits(latitude);
        long lngBits = Double.doubleToLongBits(longitude);
        return ((int) (latBits ^ (latBits >>> 32)) + 31) * 31
                + (int) (lngBits ^ (lngBits >>> 32));
    }

    @Override
    public String toString() {
        return new StringBuilder(60)
                .append("lat/lng: (")
                .append(latitude)
                .append(",")
                .append(longitude)
                .append(")")
                .toString();
    }

    public LatLng(double latitude, double longitude) {
        this();
        double lng;

        //在经度低于 -180度 或者高于180 度时进行解析
        if ((-180 <= longitude) && (longitude < 180)) {
            lng = longitude;
        } else {
            // Wraps out-of-range longitudes into [-180, 180). For example, 190 gives ((10 % 360) +
            // 360) % 360 - 180 = -170, and 180 gives -180. The added 360 keeps the remainder
            // non-negative for inputs below -180, so -190 becomes 170.
            lng = ((longitude - 180) % 360 + 360) % 360 - 180;
        }

        this.longitude = lng;
        // Latitude is clamped rather than wrapped, so 95 becomes 90 and -100 becomes -90.
        this.latitude = Math.max(-90.0, Math.min(90.0, latitude));
    }

    public LatLng() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Latitude must be written before longitude to match the read order in the Parcel
        // constructor.
        parcel.writeDouble(this.latitude);
        parcel.writeDouble(this.longitude);
    }

    public LatLng(Parcel parcel) {
        this();
        this.latitude = parcel.readDouble();
        this.longitude = parcel.readDouble();
    }

    public static final class LatLngCreator implements Creator<LatLng> {
        public LatLngCreator() {
        }

        @Override
        public LatLng createFromParcel(Parcel parcel) {
            return new LatLng(parcel);
        }

        @Override
        public LatLng[] newArray(int size) {
            return new LatLng[size];
        }
    }

}
