/*
 * Immutable record of eighteen non-null strings that can travel through an Android Parcel. Values
 * such as total, productPrice or productQuantity are kept exactly as given; nothing here parses or
 * checks them. The constructor rejects nulls, writeToParcel emits the fields in
 * constructor-parameter order, and CREATOR reads them back by position in that order. Adding,
 * removing or reordering a parameter therefore means updating the constructor, writeToParcel and
 * createFromParcel together. equals and hashCode both walk all eighteen fields in that same order.
 */
package com.torlevex.clevertap.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class Purchase implements Parcelable {
	/**
	 * The Parcelable contract requires a public static field with exactly this name; without it,
	 * reading a Purchase from a Parcel fails at runtime.
	 */
	public static final Parcelable.Creator<Purchase> CREATOR = new PurchaseCreator();
	/**
	 * Fields are declared alphabetically. That differs from the constructor order, which is the
	 * order that governs equality, hashing and the Parcel layout.
	 */
	public final String addressType;
	public final String coupon;
	public final String deliveryFee;
	public final String discount;
	public final String orderId;
	public final String orderStatus;
	public final String orderType;
	public final String paymentMethod;
	public final String productCategory;
	public final String productCategoryId;
	public final String productId;
	public final String productName;
	public final String productPrice;
	public final String productPriceCurrency;
	public final String productQuantity;
	public final String subTotal;
	public final String tax;
	public final String total;

	/**
	 * The order of these eighteen parameters is the wire order, because createFromParcel passes
	 * each string it reads straight into these positions. Two same-typed parameters swapped here
	 * would silently trade values after a round trip instead of failing to compile.
	 */
	public Purchase(String orderStatus, String orderId, String subTotal, String discount, String deliveryFee,
			String total, String paymentMethod, String orderType, String addressType, String productPriceCurrency,
			String productId, String productName, String productCategoryId, String productCategory,
			String productQuantity, String productPrice, String tax, String coupon) {
      // Each check throws a NullPointerException naming the parameter, so a null never reaches a
      // field. This is what lets hashCode call hashCode() on every field directly.
      Intrinsics.checkNotNullParameter(orderStatus,"orderStatus");
      Intrinsics.checkNotNullParameter(orderId,"orderId");
      Intrinsics.checkNotNullParameter(subTotal,"subTotal");
      Intrinsics.checkNotNullParameter(discount,"discount");
      Intrinsics.checkNotNullParameter(deliveryFee,"deliveryFee");
      Intrinsics.checkNotNullParameter(total,"total");
      Intrinsics.checkNotNullParameter(paymentMethod,"paymentMethod");
      Intrinsics.checkNotNullParameter(orderType,"orderType");
      Intrinsics.checkNotNullParameter(addressType,"addressType");
      Intrinsics.checkNotNullParameter(productPriceCurrency,"productPriceCurrency");
      Intrinsics.checkNotNullParameter(productId,"productId");
      Intrinsics.checkNotNullParameter(productName,"productName");
      Intrinsics.checkNotNullParameter(productCategoryId,"productCategoryId");
      Intrinsics.checkNotNullParameter(productCategory,"productCategory");
      Intrinsics.checkNotNullParameter(productQuantity,"productQuantity");
      Intrinsics.checkNotNullParameter(productPrice,"productPrice");
      Intrinsics.checkNotNullParameter(tax,"tax");
      Intrinsics.checkNotNullParameter(coupon,"coupon");
		this.orderStatus = orderStatus;
      this.orderId=orderId;
      this.subTotal=subTotal;
      this.discount=discount;
      this.deliveryFee=deliveryFee;
      this.total=total;
      this.paymentMethod=paymentMethod;
      this.orderType=orderType;
      this.addressType=addressType;
      this.productPriceCurrency=productPriceCurrency;
      this.productId=productId;
      this.productName=productName;
      this.productCategoryId=productCategoryId;
      this.productCategory=productCategory;
      this.productQuantity=productQuantity;
      this.productPrice=productPrice;
      this.tax=tax;
      this.coupon=coupon;
	}

	@Override
	public int describeContents() {
		return 0;
	}

   @Override
   public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof Purchase)) {
         return false;
      } else {
         // The cast is repeated on every comparison below because other is still declared as
         // Object after this reassignment.
         other = (Purchase)other;
         // Fields are compared in constructor order, and the first mismatch returns false.
         // Comparison is by String content, so totals of "10" and "10.0" count as different.
         if(!Intrinsics.areEqual(this.orderStatus, ((Purchase)other).orderStatus)) {
            return false;
         } else if(!Intrinsics.areEqual(this.orderId, ((Purchase)other).orderId)) {
            return false;
         } else if(!Intrinsics.areEqual(this.subTotal, ((Purchase)other).subTotal)) {
            return false;
         } else if(!Intrinsics.areEqual(this.discount, ((Purchase)other).discount)) {
            return false;
         } else if(!Intrinsics.areEqual(this.deliveryFee, ((Purchase)other).deliveryFee)) {
            return false;
         } else if(!Intrinsics.areEqual(this.total, ((Purchase)other).total)) {
            return false;
         } else if(!Intrinsics.areEqual(this.paymentMethod, ((Purchase)other).paymentMethod)) {
            return false;
         } else if(!Intrinsics.areEqual(this.orderType, ((Purchase)other).orderType)) {
            return false;
         } else if(!Intrinsics.areEqual(this.addressType, ((Purchase)other).addressType)) {
            return false;
         } else if(!Intrinsics.areEqual(this.productPriceCurrency, ((Purchase)other).productPriceCurrency)) {
            return false;
         } else if(!Intrinsics.areEqual(this.productId, ((Purchase)other).productId)) {
            return false;
         } else if(!Intrinsics.areEqual(this.productName, ((Purchase)other).productName)) {
            return false;
         } else if(!Intrinsics.areEqual(this.productCategoryId, ((Purchase)other).productCategoryId)) {
            return false;
         } else if(!Intrinsics.areEqual(this.productCategory, ((Purchase)other).productCategory)) {
            return false;
         } else if(!Intrinsics.areEqual(this.productQuantity, ((Purchase)other).productQuantity)) {
            return false;
         } else if(!Intrinsics.areEqual(this.productPrice, ((Purchase)other).productPrice)) {
            return false;
         } else if(!Intrinsics.areEqual(this.tax, ((Purchase)other).tax)) {
            return false;
         } else {
            if(!Intrinsics.areEqual(this.coupon, ((Purchase)other).coupon)) {
               return false;
            }

            return true;
         }
      }
   }

	@Override
	public int hashCode() {
		// A Horner-style fold with multiplier 31 over all eighteen fields in constructor order,
		// wrapping on int overflow. Because it uses exactly the fields equals compares, equal
		// Purchases always produce the same hash.
		return ((((((((((((((((this.orderStatus.hashCode() * 31 + this.orderId.hashCode()) * 31 + this.subTotal.hashCode()) * 31 + this.discount.hashCode()) * 31 + this.deliveryFee.hashCode()) * 31 + this.total.hashCode()) * 31 + this.paymentMethod.hashCode()) * 31 + this.orderType.hashCode()) * 31 + this.addressType.hashCode()) * 31 + this.productPriceCurrency.hashCode()) * 31 + this.productId.hashCode()) * 31 + this.productName.hashCode()) * 31 + this.productCategoryId.hashCode()) * 31 + this.productCategory.hashCode()) * 31 + this.productQuantity.hashCode()) * 31 + this.productPrice.hashCode()) * 31 + this.tax.hashCode()) * 31 + this.coupon.hashCode();
	}

	@Override
	public String toString() {
		return "Purchase(orderStatus=" + orderStatus + ", orderId=" + orderId + ", subTotal=" + subTotal + ", discount=" + discount + ", deliveryFee=" + deliveryFee + ", total=" + total + ", paymentMethod=" + paymentMethod + ", orderType=" + orderType + ", addressType=" + addressType + ", productPriceCurrency=" + productPriceCurrency + ", productId=" + productId + ", productName=" + productName + ", productCategoryId=" + productCategoryId + ", productCategory=" + productCategory + ", productQuantity=" + productQuantity + ", productPrice=" + productPrice + ", tax=" + tax + ", coupon=" + coupon + ')';
	}

	@Override
	public void writeToParcel(Parcel out, int Flags) {
		Intrinsics.checkNotNullParameter(out, "out");
		// Each writeString fills one positional slot. The eighteen slots must stay in this order
		// because PurchaseCreator reads them back by position alone, with no field names in the
		// parcel.
		out.writeString(orderStatus);
		out.writeString(orderId);
		out.writeString(subTotal);
		out.writeString(discount);
		out.writeString(deliveryFee);
		out.writeString(total);
		out.writeString(paymentMethod);
		out.writeString(orderType);
		out.writeString(addressType);
		out.writeString(productPriceCurrency);
		out.writeString(productId);
		out.writeString(productName);
		out.writeString(productCategoryId);
		out.writeString(productCategory);
		out.writeString(productQuantity);
		out.writeString(productPrice);
		out.writeString(tax);
		out.writeString(coupon);
	}

	// Reads the fields back in the order writeToParcel wrote them
	private static final class PurchaseCreator implements Parcelable.Creator<Purchase> {
		@Override
		public final Purchase createFromParcel(Parcel parcel) {
			Intrinsics.checkNotNullParameter(parcel, "parcel");
			// Reads eighteen strings in sequence. If the parcel was written with a different
			// layout, the values land in the wrong fields; a null slot makes the constructor
			// throw.
			return new Purchase(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
					parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
					parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
					parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
					parcel.readString(), parcel.readString());
		}

		@Override
		public final Purchase[] newArray(int size) {
			return new Purchase[size];
		}
	}
}
