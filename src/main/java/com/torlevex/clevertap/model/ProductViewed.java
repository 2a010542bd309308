/*
 * Records a viewed product as six strings: id, name, category id, category, quantity and price. It
 * is an immutable Parcelable value. Five fields must be non-null, while productCategory may be
 * null, so equals, hashCode and the parcel round trip all handle a missing category. Both parcel
 * methods use constructor order, and a null category is written and read back as null in its slot.
 */
package com.torlevex.clevertap.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class ProductViewed implements Parcelable {
    public final String productId;
    public final String productName;
    public final String productCategoryId;
    // May be null; not checked in the constructor.
    public final String productCategory;
    public final String quantity;
    public final String price;


    public static final Creator<ProductViewed> CREATOR = new Creator<ProductViewed>() {
        @Override
        public ProductViewed createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads six strings in write order. A null in the fourth slot passes through as
            // productCategory, while a null in any other slot is rejected by the constructor.
            return new ProductViewed(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
            );
        }

        @Override
        public ProductViewed[] newArray(int size) {
            return new ProductViewed[size];
        }
    };

    public ProductViewed(String productId,
                         String productName,
                         String productCategoryId,
                         String productCategory,
                         String quantity,
                         String price) {
        // Five of the six parameters are checked, and productCategory is deliberately left out of
        // this list.
        Intrinsics.checkNotNullParameter(productId, "productId");
        Intrinsics.checkNotNullParameter(productName, "productName");
        Intrinsics.checkNotNullParameter(productCategoryId, "productCategoryId");
        Intrinsics.checkNotNullParameter(quantity, "quantity");
        Intrinsics.checkNotNullParameter(price, "price");
        this.productId = productId;
        this.productName = productName;
        this.productCategoryId = productCategoryId;
        this.productCategory = productCategory;
        this.quantity = quantity;
        this.price = price;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ProductViewed)) {
            return false;
        }
        ProductViewed other = (ProductViewed) o;
        if (!Intrinsics.areEqual(productId, other.productId)) {
            return false;
        }
        if (!Intrinsics.areEqual(productName, other.productName)) {
            return false;
        }
        if (!Intrinsics.areEqual(productCategoryId, other.productCategoryId)) {
            return false;
        }
        // Intrinsics.areEqual makes a null category equal only to another null category.
        if (!Intrinsics.areEqual(productCategory, other.productCategory)) {
            return false;
        }
        if (!Intrinsics.areEqual(quantity, other.quantity)) {
            return false;
        }
        if (!Intrinsics.areEqual(price, other.price)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The first three fields are folded with multiplier 31, and the result is multiplied once
        // more to make room for the category term.
        int result = ((productId.hashCode() * 31 + productName.hashCode()) * 31 + productCategoryId.hashCode()) * 31;
        String category = this.productCategory;
        // A null category adds 0, so for example two views differing only by null versus a
        // category whose hash is 0 collide in hash, although equals still tells them apart.
        return ((result + (category == null ? 0 : category.hashCode())) * 31 + quantity.hashCode()) * 31
                + price.hashCode();
    }

    @Override
    public String toString() {
        return "ProductViewed(productId=" + productId + ", productName=" + productName + ", productCategoryId="
                + productCategoryId + ", productCategory=" + productCategory + ", quantity=" + quantity
                + ", price=" + price + ")";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(productId);
        out.writeString(productName);
        out.writeString(productCategoryId);
        // Writes the category even when it is null, keeping every later field at its expected
        // position.
        out.writeString(productCategory);
        out.writeString(quantity);
        out.writeString(price);
    }
}
