/*
 * Holds two integers read from the JSON keys DEFAULT and COUPON_USAGE_EXHAUST, and parcels them as
 * two ints in declaration order.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CouponReasons implements Parcelable {

    @SerializedName("DEFAULT")
    @Expose
    public int default_;
    /**
     * Like default_, it stays 0 when its key is absent from the JSON.
     */
    @SerializedName("COUPON_USAGE_EXHAUST")
    @Expose
    public int couponUsageExhaust;

    public static final Creator<CouponReasons> CREATOR = new Creator<CouponReasons>() {
        @Override
        public CouponReasons createFromParcel(Parcel in) {
            return new CouponReasons(in);
        }

        @Override
        public CouponReasons[] newArray(int size) {
            return new CouponReasons[size];
        }
    };

    public int getDefault_() {
        return default_;
    }

    public void setDefault_(int default_) {
        this.default_ = default_;
    }

    public int getCouponUsageExhaust() {
        return couponUsageExhaust;
    }

    public void setCouponUsageExhaust(int couponUsageExhaust) {
        this.couponUsageExhaust = couponUsageExhaust;
    }

    /**
     * Reads default_ first and couponUsageExhaust second, matching writeToParcel.
     */
    public CouponReasons(Parcel in) {
        default_ = in.readInt();
        couponUsageExhaust = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(default_);
        parcel.writeInt(couponUsageExhaust);
    }
}
