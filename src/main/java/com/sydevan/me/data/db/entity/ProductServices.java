/*
 * Holds five integer flags for service kinds, filled from JSON by Gson and carried between Android
 * components as a Parcelable. The Parcel constructor and writeToParcel move the same five ints in
 * one fixed order, so CREATOR can rebuild an equal object from a parcel written by writeToParcel.
 */
package com.sydevan.me.data.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProductServices implements Parcelable {

    @Expose
    @SerializedName("dine_in")
    public int dineIn;


    public int getDineIn() {
        return dineIn;
    }


    public int getDriveThru() {
        return driveThru;
    }

    @Expose
    @SerializedName("driveThru")
    public int driveThru;
    @Expose
    @SerializedName("delevery")
    public int delivery;

    public int getDelivery() {
        return delivery;
    }

    @Expose
    @SerializedName("take_away")
    public int takeAway;

    public int getTakeAway() {
        return takeAway;
    }

    @Expose
    @SerializedName("carhop")
    public int carHop;

    public int getCarHop() {
        return carHop;
    }


    /**
     * Reads dineIn, delivery, takeAway, carHop, then driveThru, which is the order writeToParcel
     * writes them, not the order the fields are declared in; reordering either side alone shifts
     * values into the wrong fields.
     */
    public ProductServices(Parcel in) {
        dineIn = in.readInt();
        delivery = in.readInt();
        takeAway = in.readInt();
        carHop = in.readInt();
        driveThru = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(dineIn);
        dest.writeInt(delivery);
        dest.writeInt(takeAway);
        dest.writeInt(carHop);
        dest.writeInt(driveThru);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ProductServices> CREATOR = new Creator<ProductServices>() {
        @Override
        public ProductServices createFromParcel(Parcel in) {
            return new ProductServices(in);
        }

        @Override
        public ProductServices[] newArray(int size) {
            return new ProductServices[size];
        }
    };
}
