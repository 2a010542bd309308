/*
 * Immutable Parcelable value for the start of checkout, holding price, product name, category and
 * quantity as non-null strings. Parceling, equality, hashing and toString all go through the
 * fields in constructor order: price, productName, category, quantity.
 */
package com.torlevex.clevertap.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class BeginCheckout implements Parcelable {
    public final String category;
    public final String price;
    public final String productName;
    public final String quantity;

    public static final Parcelable.Creator<BeginCheckout> CREATOR = new Parcelable.Creator<BeginCheckout>() {
        @Override
        public BeginCheckout createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads price, productName, category and quantity in that order, matching
            // writeToParcel.
            return new BeginCheckout(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override
        public BeginCheckout[] newArray(int size) {
            return new BeginCheckout[size];
        }
    };

    /**
     * Throws if any argument is null, so later code can call hashCode on the fields directly.
     */
    public BeginCheckout(String price, String productName, String category, String quantity) {
        Intrinsics.checkNotNullParameter(price, "price");
        Intrinsics.checkNotNullParameter(productName, "productName");
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(quantity, "quantity");
        this.price = price;
        this.productName = productName;
        this.category = category;
        this.quantity = quantity;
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
        if (!(obj instanceof BeginCheckout)) {
            return false;
        }
        BeginCheckout beginCheckout = (BeginCheckout) obj;
        if (!Intrinsics.areEqual(this.price, beginCheckout.price)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.productName, beginCheckout.productName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.category, beginCheckout.category)) {
            return false;
        }
        if (Intrinsics.areEqual(this.quantity, beginCheckout.quantity)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, combined in base 31. For "1", "a", "b", "c", the hashes
        // 49, 97, 98, 99 give ((49*31+97)*31+98)*31+99 = 1556113.
        return (((((this.price.hashCode() * 31) + this.productName.hashCode()) * 31) + this.category.hashCode()) * 31) + this.quantity.hashCode();
    }

    @Override
    public String toString() {
        return "BeginCheckout(price=" + this.price + ", productName=" + this.productName + ", category=" + this.category + ", quantity=" + this.quantity + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The flags parameter is ignored. Only the four strings are written, with no version
        // marker, so a reader must expect exactly this layout.
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(this.price);
        parcel.writeString(this.productName);
        parcel.writeString(this.category);
        parcel.writeString(this.quantity);
    }
}
