/*
 * Immutable Parcelable record of a checkout step, made of nine non-null strings: coupon, checkout
 * option, payment option, product name, category, quantity, price, currency and delivery time.
 * Values enter only through the constructor and leave through the getters, parceling, equals,
 * hashCode and toString. Parceling, equality, hashing and toString go through the fields in
 * constructor order, coupon first and deliveryTime last. That order is the contract between
 * writeToParcel and createFromParcel.
 */
package com.torlevex.clevertap.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class CheckoutProgress implements Parcelable {
    public final String category;
    public final String checkoutOption;
    public final String coupon;
    public final String deliveryTime;
    public final String paymentOption;
    public final String price;
    public final String productName;
    public final String productPriceCurrency;
    public final String quantity;

    public static final Parcelable.Creator<CheckoutProgress> CREATOR = new Parcelable.Creator<CheckoutProgress>() {
        @Override
        public CheckoutProgress createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Nine reads mapped by position: coupon, checkoutOption, paymentOption, productName,
            // category, quantity, price, productPriceCurrency, deliveryTime. Keep them in step
            // with writeToParcel, since a misplaced read fails silently.
            return new CheckoutProgress(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
        }

        // Gives the framework a null-filled array of the requested size.
        @Override
        public CheckoutProgress[] newArray(int size) {
            return new CheckoutProgress[size];
        }
    };

    /**
     * Throws on the first null argument in parameter order, so a partly valid set of values never
     * yields an object.
     */
    public CheckoutProgress(String coupon, String checkoutOption, String paymentOption, String productName, String category, String quantity, String price, String productPriceCurrency, String deliveryTime) {
        Intrinsics.checkNotNullParameter(coupon, "coupon");
        Intrinsics.checkNotNullParameter(checkoutOption, "checkoutOption");
        Intrinsics.checkNotNullParameter(paymentOption, "paymentOption");
        Intrinsics.checkNotNullParameter(productName, "productName");
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(quantity, "quantity");
        Intrinsics.checkNotNullParameter(price, "price");
        Intrinsics.checkNotNullParameter(productPriceCurrency, "productPriceCurrency");
        Intrinsics.checkNotNullParameter(deliveryTime, "deliveryTime");
        this.coupon = coupon;
        this.checkoutOption = checkoutOption;
        this.paymentOption = paymentOption;
        this.productName = productName;
        this.category = category;
        this.quantity = quantity;
        this.price = price;
        this.productPriceCurrency = productPriceCurrency;
        this.deliveryTime = deliveryTime;
    }

    /**
     * The getters return the stored references directly. Because String is immutable and the
     * fields are final, callers cannot change an instance through them.
     */
    public final String getCategory() {
        return this.category;
    }

    public final String getCheckoutOption() {
        return this.checkoutOption;
    }

    public final String getCoupon() {
        return this.coupon;
    }

    public final String getDeliveryTime() {
        return this.deliveryTime;
    }

    public final String getPaymentOption() {
        return this.paymentOption;
    }

    public final String getPrice() {
        return this.price;
    }

    public final String getProductName() {
        return this.productName;
    }

    public final String getProductPriceCurrency() {
        return this.productPriceCurrency;
    }

    public final String getQuantity() {
        return this.quantity;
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
        if (!(obj instanceof CheckoutProgress)) {
            return false;
        }
        CheckoutProgress checkoutProgress = (CheckoutProgress) obj;
        if (!Intrinsics.areEqual(this.coupon, checkoutProgress.coupon)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.checkoutOption, checkoutProgress.checkoutOption)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.paymentOption, checkoutProgress.paymentOption)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.productName, checkoutProgress.productName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.category, checkoutProgress.category)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.quantity, checkoutProgress.quantity)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.price, checkoutProgress.price)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.productPriceCurrency, checkoutProgress.productPriceCurrency)) {
            return false;
        }
        if (Intrinsics.areEqual(this.deliveryTime, checkoutProgress.deliveryTime)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Nine-term base-31 hash over exactly the fields that equals uses. A change to
        // deliveryTime alone alters only the last addend, shifting the result by the difference
        // between the two deliveryTime hashes.
        return (((((((((((((((this.coupon.hashCode() * 31) + this.checkoutOption.hashCode()) * 31) + this.paymentOption.hashCode()) * 31) + this.productName.hashCode()) * 31) + this.category.hashCode()) * 31) + this.quantity.hashCode()) * 31) + this.price.hashCode()) * 31) + this.productPriceCurrency.hashCode()) * 31) + this.deliveryTime.hashCode();
    }

    @Override
    public String toString() {
        // Lists the fields in constructor order, which differs from the alphabetical order of the
        // getters.
        return "CheckoutProgress(coupon=" + this.coupon + ", checkoutOption=" + this.checkoutOption + ", paymentOption=" + this.paymentOption + ", productName=" + this.productName + ", category=" + this.category + ", quantity=" + this.quantity + ", price=" + this.price + ", productPriceCurrency=" + this.productPriceCurrency + ", deliveryTime=" + this.deliveryTime + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The flags are unused. The nine strings are written in constructor order, which
        // createFromParcel relies on.
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(this.coupon);
        parcel.writeString(this.checkoutOption);
        parcel.writeString(this.paymentOption);
        parcel.writeString(this.productName);
        parcel.writeString(this.category);
        parcel.writeString(this.quantity);
        parcel.writeString(this.price);
        parcel.writeString(this.productPriceCurrency);
        parcel.writeString(this.deliveryTime);
    }
}
