/*
 * Represents a favourited product as six required strings: name, id, price currency, category
 * name, category id and price. The price is kept as text, so this class does no parsing, rounding
 * or currency handling. Instances are immutable and Parcelable. writeToParcel emits the fields in
 * constructor order and CREATOR feeds them back positionally, so adding, removing or reordering a
 * field means changing the constructor, both parcel methods, equals, hashCode and toString
 * together.
 */
package com.torlevex.clevertap.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class Favorite implements Parcelable {
    public final String productName;
    public final String productId;
    public final String productPriceCurrency;
    public final String productCategoryName;
    public final String productCategoryId;
    public final String productPrice;

    /**
     * Reads six strings in the order writeToParcel wrote them. Because every argument is a String,
     * a misordered read still compiles and only shows up as wrong values.
     */
    public static final Creator<Favorite> CREATOR = new Creator<Favorite>() {
        @Override
        public Favorite createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new Favorite(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
            );
        }

        @Override
        public Favorite[] newArray(int size) {
            return new Favorite[size];
        }
    };

    public Favorite(String productName,
                    String productId,
                    String productPriceCurrency,
                    String productCategoryName,
                    String productCategoryId,
                    String productPrice) {
        // Six checks, one per parameter. Any null throws before assignment, so every field of a
        // built Favorite is non-null.
        Intrinsics.checkNotNullParameter(productName, "productName");
        Intrinsics.checkNotNullParameter(productId, "productId");
        Intrinsics.checkNotNullParameter(productPriceCurrency, "productPriceCurrency");
        Intrinsics.checkNotNullParameter(productCategoryName, "productCategoryName");
        Intrinsics.checkNotNullParameter(productCategoryId, "productCategoryId");
        Intrinsics.checkNotNullParameter(productPrice, "productPrice");
        this.productName = productName;
        this.productId = productId;
        this.productPriceCurrency = productPriceCurrency;
        this.productCategoryName = productCategoryName;
        this.productCategoryId = productCategoryId;
        this.productPrice = productPrice;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors or other special objects.
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Favorite)) {
            return false;
        }
        Favorite other = (Favorite) o;
        // Field-by-field comparison in declaration order. productPrice is compared as text, so
        // "10" and "10.0" count as different favourites.
        if (!Intrinsics.areEqual(productName, other.productName)) {
            return false;
        }
        if (!Intrinsics.areEqual(productId, other.productId)) {
            return false;
        }
        if (!Intrinsics.areEqual(productPriceCurrency, other.productPriceCurrency)) {
            return false;
        }
        if (!Intrinsics.areEqual(productCategoryName, other.productCategoryName)) {
            return false;
        }
        if (!Intrinsics.areEqual(productCategoryId, other.productCategoryId)) {
            return false;
        }
        if (!Intrinsics.areEqual(productPrice, other.productPrice)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the six field hashes with multiplier 31 in declaration order. For example, with
        // two fields a and b the partial result is a.hashCode() * 31 + b.hashCode(), and each
        // further field multiplies the running total by 31 again.
        return ((((productName.hashCode() * 31 + productId.hashCode()) * 31 + productPriceCurrency.hashCode()) * 31
                + productCategoryName.hashCode()) * 31 + productCategoryId.hashCode()) * 31 + productPrice.hashCode();
    }

    @Override
    public String toString() {
        return "Favorite(productName=" + productName + ", productId=" + productId + ", productPriceCurrency="
                + productPriceCurrency + ", productCategoryName=" + productCategoryName + ", productCategoryId="
                + productCategoryId + ", productPrice=" + productPrice + ")";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // Writes the same six fields in constructor order. createFromParcel relies on exactly this
        // sequence.
        out.writeString(productName);
        out.writeString(productId);
        out.writeString(productPriceCurrency);
        out.writeString(productCategoryName);
        out.writeString(productCategoryId);
        out.writeString(productPrice);
    }
}
