/*
 * Carries a product name, product id and status string as an immutable Parcelable value. The
 * constructor order productName, productId, status governs parceling, equality and toString; the
 * different order of the field declarations has no effect.
 */
package com.torlevex.clevertap.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class AddOnViewed implements Parcelable {
    public final String productId;
    public final String productName;
    public final String status;

    public static final Parcelable.Creator<AddOnViewed> CREATOR = new Parcelable.Creator<AddOnViewed>() {
        @Override
        public AddOnViewed createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads in the order writeToParcel writes: productName, productId, status.
            return new AddOnViewed(parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override
        public AddOnViewed[] newArray(int size) {
            return new AddOnViewed[size];
        }
    };

    /**
     * Each argument must be non-null, or an exception is thrown before any field is set.
     */
    public AddOnViewed(String productName, String productId, String status) {
        Intrinsics.checkNotNullParameter(productName, "productName");
        Intrinsics.checkNotNullParameter(productId, "productId");
        Intrinsics.checkNotNullParameter(status, "status");
        this.productName = productName;
        this.productId = productId;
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
        if (!(obj instanceof AddOnViewed)) {
            return false;
        }
        AddOnViewed addOnViewed = (AddOnViewed) obj;
        if (!Intrinsics.areEqual(this.productName, addOnViewed.productName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.productId, addOnViewed.productId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.status, addOnViewed.status)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // For fields "a", "b", "c", the string hashes 97, 98, 99 give (97*31+98)*31+99 = 96354.
        return (((this.productName.hashCode() * 31) + this.productId.hashCode()) * 31) + this.status.hashCode();
    }

    @Override
    public String toString() {
        return "AddOnViewed(productName=" + this.productName + ", productId=" + this.productId + ", status=" + this.status + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(this.productName);
        parcel.writeString(this.productId);
        parcel.writeString(this.status);
    }
}
