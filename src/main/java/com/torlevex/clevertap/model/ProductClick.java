/*
 * Records a product click as three required strings (product name, category and price) in an
 * immutable Parcelable. Besides the public fields it offers getters that return the same values.
 * The parcel layout is positional, in the order name, category, price, and CREATOR rebuilds
 * through the null-checking constructor.
 */
package com.torlevex.clevertap.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class ProductClick implements Parcelable {
    public final String productName;
    public final String category;
    public final String price;

    /**
     * Reads the three strings in write order. A null string from the parcel is rejected by the
     * constructor.
     */
    public static final Creator<ProductClick> CREATOR = new Creator<ProductClick>() {
        @Override
        public ProductClick createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new ProductClick(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
            );
        }

        @Override
        public ProductClick[] newArray(int size) {
            return new ProductClick[size];
        }
    };

    public ProductClick(String productName,
                        String category,
                        String price) {
        // Rejects null for each of the three parameters, so the getters never return null.
        Intrinsics.checkNotNullParameter(productName, "productName");
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(price, "price");
        this.productName = productName;
        this.category = category;
        this.price = price;
    }

    /**
     * Returns the public field unchanged. The getters and the fields are interchangeable ways to
     * read the same value.
     */
    public final String getProductName() {
        return productName;
    }

    public final String getCategory() {
        return category;
    }

    public final String getPrice() {
        return price;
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
        if (!(o instanceof ProductClick)) {
            return false;
        }
        ProductClick other = (ProductClick) o;
        if (!Intrinsics.areEqual(productName, other.productName)) {
            return false;
        }
        if (!Intrinsics.areEqual(category, other.category)) {
            return false;
        }
        if (!Intrinsics.areEqual(price, other.price)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // For example, with productName "a" (97), category "b" (98) and price "c" (99) this gives
        // (97 * 31 + 98) * 31 + 99 = 3105 * 31 + 99 = 96354.
        return (productName.hashCode() * 31 + category.hashCode()) * 31 + price.hashCode();
    }

    @Override
    public String toString() {
        return "ProductClick(productName=" + productName + ", category=" + category + ", price=" + price + ")";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(productName);
        out.writeString(category);
        out.writeString(price);
    }
}
