/*
 * Carries a store's country and area strings from JSON and across Parcels. The Parcel format is
 * two strings, country then area, written by writeToParcel and read back in that order by the
 * Parcel constructor, which CREATOR calls.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StoreAddress implements Parcelable {

    @Expose
    @SerializedName("country")
    public String country;

    @Expose
    @SerializedName("area")
    public String area;

    /**
     * This is the only declared constructor, so code cannot build an instance with new
     * StoreAddress(); either string may be null after reading.
     */
    public StoreAddress(Parcel in) {
        country = in.readString();
        area = in.readString();
    }

    public String getArea() {
        return area;
    }

    public String getCountry() {
        return country;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(country);
        parcel.writeString(area);
    }

    public static final Creator<StoreAddress> CREATOR = new Creator<StoreAddress>() {
        @Override
        public StoreAddress createFromParcel(Parcel in) {
            return new StoreAddress(in);
        }

        @Override
        public StoreAddress[] newArray(int size) {
            return new StoreAddress[size];
        }
    };
}
