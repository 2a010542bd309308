/*
 * Gson-mapped settings with a boolean status and two ints read from the keys time and Offset. It
 * is Parcelable, with the three values written and read in one order.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CartPurge implements Parcelable {

    @Expose
    @SerializedName("status")
    public boolean status;

    @Expose
    @SerializedName("time")
    public int cartPurgeTime;

    /**
     * The JSON key starts with a capital O, so a key spelled "offset" would not map here.
     */
    @Expose
    @SerializedName("Offset")
    public int cartPurgeOffset;

    public boolean isStatus() {
        return status;
    }

    public int getCartPurgeTime() {
        return cartPurgeTime;
    }

    public int getCartPurgeOffset() {
        return cartPurgeOffset;
    }


    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setCartPurgeTime(int cartPurgeTime) {
        this.cartPurgeTime = cartPurgeTime;
    }

    public void setCartPurgeOffset(int cartPurgeOffset) {
        this.cartPurgeOffset = cartPurgeOffset;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Stored as one byte, 1 for true and 0 for false. The constructor treats any nonzero byte
        // as true.
        dest.writeByte(this.status ? (byte) 1 : (byte) 0);
        dest.writeInt(this.cartPurgeTime);
        dest.writeInt(this.cartPurgeOffset);
    }

    public CartPurge(Parcel in) {
        this.status = in.readByte() != 0;
        this.cartPurgeTime = in.readInt();
        this.cartPurgeOffset = in.readInt();
    }

    /**
     * Android requires this static creator to rebuild instances and arrays from a parcel.
     */
    public static final Parcelable.Creator<CartPurge> CREATOR = new Parcelable.Creator<CartPurge>() {
        @Override
        public CartPurge createFromParcel(Parcel source) {
            return new CartPurge(source);
        }

        @Override
        public CartPurge[] newArray(int size) {
            return new CartPurge[size];
        }
    };
}
