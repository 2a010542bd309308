/*
 * Immutable Parcelable record of a cart addition with seven string fields: currency, name, price,
 * category id, product id, quantity and category. Price and quantity are kept as text, so nothing
 * here parses them or does arithmetic, and any format the caller supplies passes through
 * unchanged. The constructor's parameter sequence is the wire order used by writeToParcel and
 * createFromParcel. It is also the order that equals, hashCode and toString follow.
 */
package com.torlevex.clevertap.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class AddToCart implements Parcelable {
    public final String productCategory;
    public final String productCategoryID;
    public final String productId;
    public final String productName;
    public final String productPrice;
    public final String productPriceCurrency;
    public final String quantity;

    /**
     * Typed factory that the Android framework looks up under the name CREATOR, so it must stay
     * public and static.
     */
    public static final Parcelable.Creator<AddToCart> CREATOR = new Parcelable.Creator<AddToCart>() {

        @Override
        public AddToCart createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The seven reads map by position to the constructor: currency, name, price, category
            // id, product id, quantity, category. Because each is a String, the compiler cannot
            // catch a read in the wrong order.
            return new AddToCart(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override
        public AddToCart[] newArray(int size) {
            return new AddToCart[size];
        }
    };

    /**
     * Every argument is checked for null before any assignment, and a null anywhere stops
     * construction.
     */
    public AddToCart(String productPriceCurrency, String productName, String productPrice, String productCategoryID, String productId, String quantity, String productCategory) {
        Intrinsics.checkNotNullParameter(productPriceCurrency, "productPriceCurrency");
        Intrinsics.checkNotNullParameter(productName, "productName");
        Intrinsics.checkNotNullParameter(productPrice, "productPrice");
        Intrinsics.checkNotNullParameter(productCategoryID, "productCategoryID");
        Intrinsics.checkNotNullParameter(productId, "productId");
        Intrinsics.checkNotNullParameter(quantity, "quantity");
        Intrinsics.checkNotNullParameter(productCategory, "productCategory");
        this.productPriceCurrency = productPriceCurrency;
        this.productName = productName;
        this.productPrice = productPrice;
        this.productCategoryID = productCategoryID;
        this.productId = productId;
        this.quantity = quantity;
        this.productCategory = productCategory;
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
        if (!(obj instanceof AddToCart)) {
            return false;
        }
        AddToCart addToCart = (AddToCart) obj;
        if (!Intrinsics.areEqual(this.productPriceCurrency, addToCart.productPriceCurrency)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.productName, addToCart.productName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.productPrice, addToCart.productPrice)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.productCategoryID, addToCart.productCategoryID)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.productId, addToCart.productId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.quantity, addToCart.quantity)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.productCategory, addToCart.productCategory)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Seven-term hash in base 31 over the same fields that equals compares, with int overflow
        // wrapping silently.
        return (((((((((((this.productPriceCurrency.hashCode() * 31) + this.productName.hashCode()) * 31) + this.productPrice.hashCode()) * 31) + this.productCategoryID.hashCode()) * 31) + this.productId.hashCode()) * 31) + this.quantity.hashCode()) * 31) + this.productCategory.hashCode();
    }

    @Override
    public String toString() {
        return "AddToCart(productPriceCurrency=" + this.productPriceCurrency + ", productName=" + this.productName + ", productPrice=" + this.productPrice + ", productCategoryID=" + this.productCategoryID + ", productId=" + this.productId + ", quantity=" + this.quantity + ", productCategory=" + this.productCategory + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Adding a field means adding it here, in createFromParcel's reads and in the constructor,
        // at the same position in all three.
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(this.productPriceCurrency);
        parcel.writeString(this.productName);
        parcel.writeString(this.productPrice);
        parcel.writeString(this.productCategoryID);
        parcel.writeString(this.productId);
        parcel.writeString(this.quantity);
        parcel.writeString(this.productCategory);
    }
}
