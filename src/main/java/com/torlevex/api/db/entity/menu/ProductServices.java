/*
 * Holds five integer service values for a product (dine in, delivery, take away, carhop and
 * drive-through). They are read from the JSON keys named in the annotations and carried as a
 * Parcel in one fixed order.
 */
package com.torlevex.api.db.entity.menu;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProductServices implements Parcelable {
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

    @SerializedName("dine_in")
    @Expose
    private
    int din;
    @SerializedName("delevery")
    @Expose
    private
    int del;
    @SerializedName("take_away")
    @Expose
    private
    int tak;
    @SerializedName("carhop")
    @Expose
    private
    int carHop;
    @SerializedName("drivethru")
    @Expose
    private
    int driveThru;

    /**
     * Reads the five values in the order writeToParcel writes them: dine in, delivery, take away,
     * carhop, drive-through. Reordering either side swaps values between services.
     */
    public ProductServices(Parcel in) {
        din = in.readInt();
        del = in.readInt();
        tak = in.readInt();
        carHop = in.readInt();
        driveThru = in.readInt();
    }

    public int getCarHop() {
        return carHop;
    }

    /**
     * Returns the value read from the delevery key. A field that is never filled stays at the int
     * default of 0.
     */
    public int getDelivery() {
        return del;
    }

    public int getDineIn() {
        return din;
    }

    public int getDriveThru() {
        return driveThru;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getTakeAway() {
        return tak;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(din);
        dest.writeInt(del);
        dest.writeInt(tak);
        dest.writeInt(carHop);
        dest.writeInt(driveThru);
    }
}
