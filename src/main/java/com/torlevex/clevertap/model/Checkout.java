/*
 * Immutable Parcelable snapshot of a checkout with seventeen non-null strings. They cover customer
 * name and phone, order type, product details, the amounts (subtotal, delivery fee, total, tax and
 * discount), address type, coupon and currency. Amounts are stored as the text given, and nothing
 * here computes or checks that totalAmount agrees with subTotal, deliveryFee, tax and
 * discountAmount. The constructor's parameter order is the one layout shared by writeToParcel,
 * createFromParcel, equals, hashCode and toString; the alphabetical field declarations do not
 * affect it.
 */
package com.torlevex.clevertap.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class Checkout implements Parcelable {
    public final String addressType;
    public final String coupon;
    public final String deliveryFee;
    public final String discountAmount;
    public final String name;
    public final String orderType;
    public final String phone;
    public final String productCategory;
    public final String productCategoryId;
    public final String productId;
    public final String productName;
    public final String productPrice;
    public final String productPriceCurrency;
    public final String quantity;
    public final String subTotal;
    public final String tax;
    public final String totalAmount;

    /**
     * Framework factory; renaming or removing CREATOR stops the class from being read back from a
     * Parcel.
     */
    public static final Parcelable.Creator<Checkout> CREATOR = new Parcelable.Creator<Checkout>() {
        @Override
        public Checkout createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Seventeen reads by position in constructor order: name, phone, orderType,
            // productCategory, productName, productId, quantity, productCategoryId, productPrice,
            // subTotal, deliveryFee, totalAmount, addressType, coupon, productPriceCurrency, tax,
            // discountAmount. All are strings, so inserting a field into writeToParcel without the
            // same change here shifts every later value into the wrong slot with no error.
            return new Checkout(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override
        public Checkout[] newArray(int size) {
            // Returns a null-filled array of the requested size for the framework's typed-array
            // reads.
            return new Checkout[size];
        }
    };

    /**
     * Seventeen parameters of one type make argument-order mistakes easy. Callers must pass them
     * in the declared sequence, because only position tells subTotal from totalAmount, for
     * example. Each is checked for null before any assignment, so one null argument means no
     * object is made.
     */
    public Checkout(String name, String phone, String orderType, String productCategory, String productName, String productId, String quantity, String productCategoryId, String productPrice, String subTotal, String deliveryFee, String totalAmount, String addressType, String coupon, String productPriceCurrency, String tax, String discountAmount) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(phone, "phone");
        Intrinsics.checkNotNullParameter(orderType, "orderType");
        Intrinsics.checkNotNullParameter(productCategory, "productCategory");
        Intrinsics.checkNotNullParameter(productName, "productName");
        Intrinsics.checkNotNullParameter(productId, "productId");
        Intrinsics.checkNotNullParameter(quantity, "quantity");
        Intrinsics.checkNotNullParameter(productCategoryId, "productCategoryId");
        Intrinsics.checkNotNullParameter(productPrice, "productPrice");
        Intrinsics.checkNotNullParameter(subTotal, "subTotal");
        Intrinsics.checkNotNullParameter(deliveryFee, "deliveryFee");
        Intrinsics.checkNotNullParameter(totalAmount, "totalAmount");
        Intrinsics.checkNotNullParameter(addressType, "addressType");
        Intrinsics.checkNotNullParameter(coupon, "coupon");
        Intrinsics.checkNotNullParameter(productPriceCurrency, "productPriceCurrency");
        Intrinsics.checkNotNullParameter(tax, "tax");
        Intrinsics.checkNotNullParameter(discountAmount, "discountAmount");
        this.name = name;
        this.phone = phone;
        this.orderType = orderType;
        this.productCategory = productCategory;
        this.productName = productName;
        this.productId = productId;
        this.quantity = quantity;
        this.productCategoryId = productCategoryId;
        this.productPrice = productPrice;
        this.subTotal = subTotal;
        this.deliveryFee = deliveryFee;
        this.totalAmount = totalAmount;
        this.addressType = addressType;
        this.coupon = coupon;
        this.productPriceCurrency = productPriceCurrency;
        this.tax = tax;
        this.discountAmount = discountAmount;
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
        if (!(obj instanceof Checkout)) {
            return false;
        }
        Checkout checkout = (Checkout) obj;
        if (!Intrinsics.areEqual(this.name, checkout.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.phone, checkout.phone)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.orderType, checkout.orderType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.productCategory, checkout.productCategory)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.productName, checkout.productName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.productId, checkout.productId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.quantity, checkout.quantity)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.productCategoryId, checkout.productCategoryId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.productPrice, checkout.productPrice)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.subTotal, checkout.subTotal)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.deliveryFee, checkout.deliveryFee)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.totalAmount, checkout.totalAmount)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.addressType, checkout.addressType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.coupon, checkout.coupon)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.productPriceCurrency, checkout.productPriceCurrency)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tax, checkout.tax)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.discountAmount, checkout.discountAmount)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the seventeen field hashes from left to right as h = h*31 + next, starting from
        // the hash of name. The result wraps around in int arithmetic and serves only for hashing,
        // not as an identifier, since different checkouts can collide.
        return (((((((((((((((((((((((((((((((this.name.hashCode() * 31) + this.phone.hashCode()) * 31) + this.orderType.hashCode()) * 31) + this.productCategory.hashCode()) * 31) + this.productName.hashCode()) * 31) + this.productId.hashCode()) * 31) + this.quantity.hashCode()) * 31) + this.productCategoryId.hashCode()) * 31) + this.productPrice.hashCode()) * 31) + this.subTotal.hashCode()) * 31) + this.deliveryFee.hashCode()) * 31) + this.totalAmount.hashCode()) * 31) + this.addressType.hashCode()) * 31) + this.coupon.hashCode()) * 31) + this.productPriceCurrency.hashCode()) * 31) + this.tax.hashCode()) * 31) + this.discountAmount.hashCode();
    }

    @Override
    public String toString() {
        // Prints every field value verbatim in constructor order, including name and phone.
        return "Checkout(name=" + this.name + ", phone=" + this.phone + ", orderType=" + this.orderType + ", productCategory=" + this.productCategory + ", productName=" + this.productName + ", productId=" + this.productId + ", quantity=" + this.quantity + ", productCategoryId=" + this.productCategoryId + ", productPrice=" + this.productPrice + ", subTotal=" + this.subTotal + ", deliveryFee=" + this.deliveryFee + ", totalAmount=" + this.totalAmount + ", addressType=" + this.addressType + ", coupon=" + this.coupon + ", productPriceCurrency=" + this.productPriceCurrency + ", tax=" + this.tax + ", discountAmount=" + this.discountAmount + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The flags argument is not used, and the write order must mirror createFromParcel field
        // for field.
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(this.name);
        parcel.writeString(this.phone);
        parcel.writeString(this.orderType);
        parcel.writeString(this.productCategory);
        parcel.writeString(this.productName);
        parcel.writeString(this.productId);
        parcel.writeString(this.quantity);
        parcel.writeString(this.productCategoryId);
        parcel.writeString(this.productPrice);
        parcel.writeString(this.subTotal);
        parcel.writeString(this.deliveryFee);
        parcel.writeString(this.totalAmount);
        parcel.writeString(this.addressType);
        parcel.writeString(this.coupon);
        parcel.writeString(this.productPriceCurrency);
        parcel.writeString(this.tax);
        parcel.writeString(this.discountAmount);
    }
}
