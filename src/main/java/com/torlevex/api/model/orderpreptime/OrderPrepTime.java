/*
 * Gson fills the prep time from the "prepTime" key. The Parcelable methods carry the same value,
 * null included, inside Android arguments.
 */
package com.torlevex.api.model.orderpreptime;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * How many minutes a store needs to prepare an order. Parcelable: the prep-time pop-up takes it
 * in its arguments.
 */
public class OrderPrepTime implements Parcelable {

    /**
     * A boxed Integer, so it is null when the JSON lacks the key rather than 0.
     */
    @SerializedName("prepTime")
    @Expose
    public Integer prepTime;

    public OrderPrepTime() {
    }

    protected OrderPrepTime(Parcel in) {
        // readValue pairs with writeValue, which writes a type tag before the value. A null
        // prepTime therefore survives the round trip, where a plain writeInt could not carry it.
        prepTime = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<OrderPrepTime> CREATOR = new Creator<OrderPrepTime>() {
        @Override
        public OrderPrepTime createFromParcel(Parcel in) {
            return new OrderPrepTime(in);
        }

        @Override
        public OrderPrepTime[] newArray(int size) {
            return new OrderPrepTime[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the Parcel constructor, which reads this value back with
        // readValue.
        dest.writeValue(prepTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * May return null. Unboxing it into an int without a check throws a NullPointerException.
     */
    public Integer getPrepTime() {
        return prepTime;
    }
}
