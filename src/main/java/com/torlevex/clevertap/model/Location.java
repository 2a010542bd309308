/*
 * Holds a longitude and latitude pair as an immutable Parcelable. Unlike the string models, there
 * is nothing to null-check and no range is enforced, so any double, including NaN, is accepted.
 * Both the constructor and the parcel layout put longitude before latitude.
 */
package com.torlevex.clevertap.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class Location implements Parcelable {
    public final double longitude;
    public final double latitude;

    /**
     * Reads longitude first and then latitude, matching writeToParcel and the constructor's
     * parameter order.
     */
    public static final Creator<Location> CREATOR = new Creator<Location>() {
        @Override
        public Location createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new Location(
                    parcel.readDouble(),
                    parcel.readDouble()
            );
        }

        @Override
        public Location[] newArray(int size) {
            return new Location[size];
        }
    };

    public Location(double longitude,
                    double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Location)) {
            return false;
        }
        Location other = (Location) o;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which keeps
        // equals consistent with Double.hashCode.
        if (Double.compare(longitude, other.longitude) != 0) {
            return false;
        }
        if (Double.compare(latitude, other.latitude) != 0) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Longitude's hash times 31 plus latitude's hash. Equal coordinates by Double.compare
        // always give equal results.
        return Double.hashCode(longitude) * 31 + Double.hashCode(latitude);
    }

    @Override
    public String toString() {
        return "Location(longitude=" + longitude + ", latitude=" + latitude + ")";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // Longitude is written first; reversing these two lines without changing createFromParcel
        // would swap the axes on the receiving side.
        out.writeDouble(longitude);
        out.writeDouble(latitude);
    }
}
