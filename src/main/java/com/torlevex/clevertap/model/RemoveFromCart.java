/*
 * Immutable record of seven non-null strings that can travel through an Android Parcel. The
 * constructor throws on null, and writeToParcel writes the values in constructor-parameter order.
 * RemoveFromCartCreator reads them back in that order and feeds them by position to the
 * constructor, so these three places must change together. equals compares the same seven fields
 * that hashCode folds, which keeps the two consistent.
 */
package com.torlevex.clevertap.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class RemoveFromCart implements Parcelable {
	public static final Parcelable.Creator<RemoveFromCart> CREATOR = new RemoveFromCartCreator();
	public final String productCategory;
	public final String productCategoryId;
	public final String productId;
	public final String productName;
	public final String productPrice;
	public final String productPriceCurrency;
	public final String quantity;

	/**
	 * This parameter order is both the wire order and the equality order: productPriceCurrency,
	 * productName, productPrice, productCategory, productCategoryId, productId, quantity. Price
	 * and quantity are plain strings, never parsed into numbers.
	 */
	public RemoveFromCart(String productPriceCurrency, String productName, String productPrice, String productCategory,
			String productCategoryId, String productId, String quantity) {
      // A null argument throws here before any field is assigned, so no partly built instance
      // escapes.
      Intrinsics.checkNotNullParameter(productPriceCurrency,"productPriceCurrency");
      Intrinsics.checkNotNullParameter(productName,"productName");
      Intrinsics.checkNotNullParameter(productPrice,"productPrice");
      Intrinsics.checkNotNullParameter(productCategory,"productCategory");
      Intrinsics.checkNotNullParameter(productCategoryId,"productCategoryId");
      Intrinsics.checkNotNullParameter(productId,"productId");
      Intrinsics.checkNotNullParameter(quantity,"quantity");
		this.productPriceCurrency = productPriceCurrency;
      this.productName=productName;
      this.productPrice=productPrice;
      this.productCategory=productCategory;
      this.productCategoryId=productCategoryId;
      this.productId=productId;
      this.quantity=quantity;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof RemoveFromCart)) {
         return false;
      } else {
         other = (RemoveFromCart)other;
         // The first mismatching field ends the comparison. Intrinsics.areEqual falls back to
         // String equals, so quantities "2" and "02" are treated as different.
         if(!Intrinsics.areEqual(this.productPriceCurrency, ((RemoveFromCart)other).productPriceCurrency)) {
            return false;
         } else if(!Intrinsics.areEqual(this.productName, ((RemoveFromCart)other).productName)) {
            return false;
         } else if(!Intrinsics.areEqual(this.productPrice, ((RemoveFromCart)other).productPrice)) {
            return false;
         } else if(!Intrinsics.areEqual(this.productCategory, ((RemoveFromCart)other).productCategory)) {
            return false;
         } else if(!Intrinsics.areEqual(this.productCategoryId, ((RemoveFromCart)other).productCategoryId)) {
            return false;
         } else if(!Intrinsics.areEqual(this.productId, ((RemoveFromCart)other).productId)) {
            return false;
         } else {
            if(!Intrinsics.areEqual(this.quantity, ((RemoveFromCart)other).quantity)) {
               return false;
            }

            return true;
         }
      }
   }

	@Override
	public int hashCode() {
		// Folds the seven field hashes with multiplier 31 in the same order equals uses; int
		// overflow wraps silently, which leaves the result consistent with equals.
		return (((((this.productPriceCurrency.hashCode() * 31 + this.productName.hashCode()) * 31 + this.productPrice.hashCode()) * 31 + this.productCategory.hashCode()) * 31 + this.productCategoryId.hashCode()) * 31 + this.productId.hashCode()) * 31 + this.quantity.hashCode();
	}

	@Override
	public String toString() {
		return "RemoveFromCart(productPriceCurrency=" + productPriceCurrency + ", productName=" + productName + ", productPrice=" + productPrice + ", productCategory=" + productCategory + ", productCategoryId=" + productCategoryId + ", productId=" + productId + ", quantity=" + quantity + ')';
	}

	@Override
	public void writeToParcel(Parcel out, int Flags) {
		Intrinsics.checkNotNullParameter(out, "out");
		// The slot order must match the positional reads in RemoveFromCartCreator. A write added
		// here needs a matching read at the same position in createFromParcel and a constructor
		// parameter at that position, or every later value shifts by one.
		out.writeString(productPriceCurrency);
		out.writeString(productName);
		out.writeString(productPrice);
		out.writeString(productCategory);
		out.writeString(productCategoryId);
		out.writeString(productId);
		out.writeString(quantity);
	}

	// Reads the fields back in the order writeToParcel wrote them
	private static final class RemoveFromCartCreator implements Parcelable.Creator<RemoveFromCart> {
		@Override
		public final RemoveFromCart createFromParcel(Parcel parcel) {
			Intrinsics.checkNotNullParameter(parcel, "parcel");
			// A null slot in the parcel is passed on unchanged and makes the constructor throw.
			return new RemoveFromCart(parcel.readString(), parcel.readString(), parcel.readString(),
					parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
		}

		@Override
		public final RemoveFromCart[] newArray(int size) {
			return new RemoveFromCart[size];
		}
	}
}
