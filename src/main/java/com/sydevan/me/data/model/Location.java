/*
 * Holds a store's latitude and longitude as doubles, filled by Gson from JSON or carried between
 * components in a Parcel.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Where a store stands.
 */
public class Location implements Parcelable {

    /**
     * Being a primitive, it reads as 0.0 when the JSON has no latitude, so 0,0 looks like a real
     * point rather than a missing one.
     */
    @SerializedName("latitude")
    @Expose
    public double latitude;
    @SerializedName("longitude")
    @Expose
    public double longitude;

    /**
     * Reads latitude then longitude, the order writeToParcel writes them. Reversing either side
     * would swap the two coordinates of every rebuilt location.
     */
    public Location(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    public static final Creator<Location> CREATOR = new Creator<Location>() {
        @Override
        public Location createFromParcel(Parcel in) {
            return new Location(in);
        }

        @Override
        public Location[] newArray(int size) {
            return new Location[size];
        }
    };
}
