/*
 * Holds a list of BspOrderStatusInfo entries plus expAfter, orderRef, status and two Integer
 * advance-order fields. Gson fills it from JSON, and Android carries it between components as a
 * Parcelable. The Parcel constructor reads the fields in exactly the order writeToParcel writes
 * them, so the two must be changed together.
 */
package com.sydevan.me.data.model.checkoutApi;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BspInfo implements Parcelable {
    @Expose
    @SerializedName("bspOrderStatusLogs")
    public ArrayList<BspOrderStatusInfo> bspOrderStatusLogs;

    @Expose
    @SerializedName("expAfter")
    public long expAfter;

    @Expose
    @SerializedName("orderRef")
    public String orderRef;

    @Expose
    @SerializedName("status")
    public String status;

    public BspInfo(Parcel in) {
        // The list is rebuilt through BspOrderStatusInfo.CREATOR, pairing with writeTypedList in
        // writeToParcel.
        bspOrderStatusLogs = in.createTypedArrayList(BspOrderStatusInfo.CREATOR);
        expAfter = in.readLong();
        orderRef = in.readString();
        status = in.readString();
        // readValue returns Object, so the cast restores the Integer. writeValue records a type
        // tag, so a null written for either field comes back as null rather than 0.
        advanceOrderInKitchen = (Integer) in.readValue(Integer.class.getClassLoader());
        advanceOrderRescheduleCount = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<BspInfo> CREATOR = new Creator<BspInfo>() {
        @Override
        public BspInfo createFromParcel(Parcel in) {
            return new BspInfo(in);
        }

        @Override
        public BspInfo[] newArray(int size) {
            return new BspInfo[size];
        }
    };

    public ArrayList<BspOrderStatusInfo> getBspOrderStatusLogs() {
        return bspOrderStatusLogs;
    }

    public long getExpAfter() {
        return expAfter;
    }

    public String getOrderRef() {
        return orderRef;
    }

    public String getStatus() {
        return status;
    }

    public void setBspOrderStatusLogs(ArrayList<BspOrderStatusInfo> bspOrderStatusLogs) {
        this.bspOrderStatusLogs = bspOrderStatusLogs;
    }

    public void setExpAfter(long expAfter) {
        this.expAfter = expAfter;
    }

    public void setOrderRef(String orderRef) {
        this.orderRef = orderRef;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(bspOrderStatusLogs);
        dest.writeLong(expAfter);
        dest.writeString(orderRef);
        dest.writeString(status);
        dest.writeValue(advanceOrderInKitchen);
        dest.writeValue(advanceOrderRescheduleCount);
    }

    /**
     * These two fields are declared after writeToParcel, but they are still the last two values
     * written and the last two read.
     */
    @Expose
    @SerializedName("advanceOrderInKitchen")
    public Integer advanceOrderInKitchen;

    @Expose
    @SerializedName("advanceOrderRescheduleCount")
    public Integer advanceOrderRescheduleCount;

    public Integer getAdvanceOrderInKitchen() {
        return advanceOrderInKitchen;
    }

    public Integer getAdvanceOrderRescheduleCount() {
        return advanceOrderRescheduleCount;
    }

    /**
     * The setter takes a primitive int that autoboxes into the Integer field, so it cannot set the
     * count back to null.
     */
    public void setAdvanceOrderRescheduleCount(int advanceOrderRescheduleCount) {
        this.advanceOrderRescheduleCount = advanceOrderRescheduleCount;
    }
}
