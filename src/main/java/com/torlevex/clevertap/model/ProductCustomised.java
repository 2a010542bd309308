/*
 * Describes a customised product with six required strings: id, name, price, price currency,
 * category and category id. Price and currency stay as text and are neither parsed nor validated
 * here. The value is immutable and Parcelable. Null is rejected at construction, so the hashing
 * and comparison code treat every field as present. The parcel stores the fields in constructor
 * order, productId first, and CREATOR depends on that exact order.
 */
package com.torlevex.clevertap.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class ProductCustomised implements Parcelable {
    public final String productId;
    public final String productName;
    public final String productPrice;
    public final String productPriceCurrency;
    public final String productCategory;
    public final String productCategoryId;

    /**
     * Rebuilds an instance from six strings read in the order writeToParcel wrote them. All six
     * are Strings, so only this order keeps each value in its own field.
     */
    public static final Creator<ProductCustomised> CREATOR = new Creator<ProductCustomised>() {
        @Override
        public ProductCustomised createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new ProductCustomised(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
            );
        }

        @Override
        public ProductCustomised[] newArray(int size) {
            return new ProductCustomised[size];
        }
    };

    public ProductCustomised(String productId,
                             String productName,
                             String productPrice,
                             String productPriceCurrency,
                             String productCategory,
                             String productCategoryId) {
        // One check per parameter. Any null throws before the fields are assigned.
        Intrinsics.checkNotNullParameter(productId, "productId");
        Intrinsics.checkNotNullParameter(productName, "productName");
        Intrinsics.checkNotNullParameter(productPrice, "productPrice");
        Intrinsics.checkNotNullParameter(productPriceCurrency, "productPriceCurrency");
        Intrinsics.checkNotNullParameter(productCategory, "productCategory");
        Intrinsics.checkNotNullParameter(productCategoryId, "productCategoryId");
        this.productId = productId;
        this.productName = productName;
        this.productPrice = productPrice;
        this.productPriceCurrency = productPriceCurrency;
        this.productCategory = productCategory;
        this.productCategoryId = productCategoryId;
    }

    @Override
    public int describeContents() {
        // Zero because only plain strings are written.
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ProductCustomised)) {
            return false;
        }
        ProductCustomised other = (ProductCustomised) o;
        // Compares fields in declaration order with null-safe equality. Because price and currency
        // are plain text, a value such as "5" differs from "5.00".
        if (!Intrinsics.areEqual(productId, other.productId)) {
            return false;
        }
        if (!Intrinsics.areEqual(productName, other.productName)) {
            return false;
        }
        if (!Intrinsics.areEqual(productPrice, other.productPrice)) {
            return false;
        }
        if (!Intrinsics.areEqual(productPriceCurrency, other.productPriceCurrency)) {
            return false;
        }
        if (!Intrinsics.areEqual(productCategory, other.productCategory)) {
            return false;
        }
        if (!Intrinsics.areEqual(productCategoryId, other.productCategoryId)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the six hashes with multiplier 31, starting from productId and ending with
        // productCategoryId, the same fields equals compares.
        return ((((productId.hashCode() * 31 + productName.hashCode()) * 31 + productPrice.hashCode()) * 31
                + productPriceCurrency.hashCode()) * 31 + productCategory.hashCode()) * 31
                + productCategoryId.hashCode();
    }

    @Override
    public String toString() {
        return "ProductCustomised(productId=" + productId + ", productName=" + productName + ", productPrice="
                + productPrice + ", productPriceCurrency=" + productPriceCurrency + ", productCategory="
                + productCategory + ", productCategoryId=" + productCategoryId + ")";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // Writes the six fields in constructor order. Any change here must be mirrored in
        // createFromParcel.
        out.writeString(productId);
        out.writeString(productName);
        out.writeString(productPrice);
        out.writeString(productPriceCurrency);
        out.writeString(productCategory);
        out.writeString(productCategoryId);
    }
}
