/*
 * Pairs a category id with a category name in an immutable Parcelable, with value equality over
 * both strings. The id is written and read first, then the name.
 */
package com.torlevex.clevertap.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryViewed implements Parcelable {
    public final String productCategoryID;
    public final String productCategoryName;

    public static final Parcelable.Creator<CategoryViewed> CREATOR = new Parcelable.Creator<CategoryViewed>() {
        @Override
        public CategoryViewed createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The first read becomes the id and the second the name, mirroring writeToParcel.
            return new CategoryViewed(parcel.readString(), parcel.readString());
        }

        @Override
        public CategoryViewed[] newArray(int size) {
            return new CategoryViewed[size];
        }
    };

    /**
     * Both arguments must be non-null, or construction throws.
     */
    public CategoryViewed(String productCategoryID, String productCategoryName) {
        Intrinsics.checkNotNullParameter(productCategoryID, "productCategoryID");
        Intrinsics.checkNotNullParameter(productCategoryName, "productCategoryName");
        this.productCategoryID = productCategoryID;
        this.productCategoryName = productCategoryName;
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
        if (!(obj instanceof CategoryViewed)) {
            return false;
        }
        CategoryViewed categoryViewed = (CategoryViewed) obj;
        if (!Intrinsics.areEqual(this.productCategoryID, categoryViewed.productCategoryID)) {
            return false;
        }
        if (Intrinsics.areEqual(this.productCategoryName, categoryViewed.productCategoryName)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // For id "a" and name "b", the hash is 97*31+98 = 3105.
        return (this.productCategoryID.hashCode() * 31) + this.productCategoryName.hashCode();
    }

    @Override
    public String toString() {
        return "CategoryViewed(productCategoryID=" + this.productCategoryID + ", productCategoryName=" + this.productCategoryName + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order here must match the reads in createFromParcel.
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(this.productCategoryID);
        parcel.writeString(this.productCategoryName);
    }
}
