/*
 * Holds one log entry for BspInfo's list: an _id, a bspOrderStatus string and an updatedAt long.
 * Gson binds it from JSON, and it is passed between components as a Parcelable.
 */
package com.sydevan.me.data.model.checkoutApi;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BspOrderStatusInfo implements Parcelable {

    @Expose
    @SerializedName("_id")
    public String _id;

    @Expose
    @SerializedName("bspOrderStatus")
    public String bspOrderStatus;

    @Expose
    @SerializedName("updatedAt")
    public long updatedAt;

    public BspOrderStatusInfo(Parcel in) {
        // Reads _id, then bspOrderStatus, then updatedAt, the same order writeToParcel uses.
        // BspInfo rebuilds its list by reaching this constructor through CREATOR once per element.
        _id = in.readString();
        bspOrderStatus = in.readString();
        updatedAt = in.readLong();
    }

    public static final Creator<BspOrderStatusInfo> CREATOR = new Creator<BspOrderStatusInfo>() {
        @Override
        public BspOrderStatusInfo createFromParcel(Parcel in) {
            return new BspOrderStatusInfo(in);
        }

        @Override
        public BspOrderStatusInfo[] newArray(int size) {
            return new BspOrderStatusInfo[size];
        }
    };

    public String getBspOrderStatus() {
        return bspOrderStatus;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public String get_id() {
        return _id;
    }

    public void setBspOrderStatus(String bspOrderStatus) {
        this.bspOrderStatus = bspOrderStatus;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The strings go through writeString, which accepts null. updatedAt is a primitive long,
        // so it is always written as a number, and that number is 0 when the JSON had no
        // "updatedAt".
        dest.writeString(_id);
        dest.writeString(bspOrderStatus);
        dest.writeLong(updatedAt);
    }
}
