/*
 * Immutable Parcelable holding a coupon code, its validity and a status, each a non-null string.
 * Validity is kept as text and is never parsed or compared with a clock here. Parcel order,
 * equality and toString follow code, validity, status.
 */
package com.torlevex.clevertap.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class Coupon implements Parcelable {
    public final String couponCode;
    public final String couponValidity;
    public final String status;

    public static final Parcelable.Creator<Coupon> CREATOR = new Parcelable.Creator<Coupon>() {
        @Override
        public Coupon createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads the code, validity and status in that order, matching writeToParcel.
            return new Coupon(parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override
        public Coupon[] newArray(int size) {
            return new Coupon[size];
        }
    };

    /**
     * Throws if any of the three arguments is null.
     */
    public Coupon(String couponCode, String couponValidity, String status) {
        Intrinsics.checkNotNullParameter(couponCode, "couponCode");
        Intrinsics.checkNotNullParameter(couponValidity, "couponValidity");
        Intrinsics.checkNotNullParameter(status, "status");
        this.couponCode = couponCode;
        this.couponValidity = couponValidity;
        this.status = status;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Coupon)) {
            return false;
        }
        Coupon coupon = (Coupon) obj;
        if (!Intrinsics.areEqual(this.couponCode, coupon.couponCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.couponValidity, coupon.couponValidity)) {
            return false;
        }
        if (Intrinsics.areEqual(this.status, coupon.status)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // For "a", "b", "c", the hash is (97*31+98)*31+99 = 96354.
        return (((this.couponCode.hashCode() * 31) + this.couponValidity.hashCode()) * 31) + this.status.hashCode();
    }

    @Override
    public String toString() {
        return "Coupon(couponCode=" + this.couponCode + ", couponValidity=" + this.couponValidity + ", status=" + this.status + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Must write in the order that createFromParcel reads.
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(this.couponCode);
        parcel.writeString(this.couponValidity);
        parcel.writeString(this.status);
    }
}
