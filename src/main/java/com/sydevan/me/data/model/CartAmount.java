/*
 * Holds one settings constant as three strings, filled by Gson from the settings JSON or rebuilt
 * from a Parcel. The Parcel constructor and writeToParcel must handle the fields in the same
 * order: name, then value, then shortName. If the two orders differ, a rebuilt copy gets its
 * strings in the wrong fields.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A named constant of the country settings (a cart amount line, a payment method, an order
 * status): its key, its display text and an optional short text.
 */
public class CartAmount implements Parcelable {

    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("value")
    @Expose
    public String value;
    @SerializedName("shortName")
    @Expose
    public String shortName;

    /**
     * Reads the strings back in the order writeToParcel wrote them. A field written as null comes
     * back as null, so shortName stays absent after the round trip.
     */
    public CartAmount(Parcel in) {
        name = in.readString();
        value = in.readString();
        shortName = in.readString();
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getShortName() {
        return shortName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(value);
        dest.writeString(shortName);
    }

    public static final Creator<CartAmount> CREATOR = new Creator<CartAmount>() {
        @Override
        public CartAmount createFromParcel(Parcel in) {
            return new CartAmount(in);
        }

        @Override
        public CartAmount[] newArray(int size) {
            return new CartAmount[size];
        }
    };
}
