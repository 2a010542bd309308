/*
 * Immutable holder of four non-null strings that can be passed through an Android Parcel. The
 * constructor throws on any null argument. writeToParcel writes the strings in
 * constructor-parameter order, and CREATOR reads them back in that same order, passing them by
 * position to the constructor, so both sides must change together. equals, hashCode and toString
 * each cover all four fields.
 */
package com.torlevex.clevertap.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class PromoClick implements Parcelable {
	/**
	 * The Parcelable contract requires a public static field with exactly this name; renaming or
	 * removing it makes reading a PromoClick from a Parcel fail at runtime.
	 */
	public static final Parcelable.Creator<PromoClick> CREATOR = new PromoClickCreator();
	public final String bannerName;
	public final String creative;
	public final String id;
	public final String position;

	/**
	 * This parameter order, not the field declaration order, fixes the Parcel layout and the
	 * equality order: creative, position, id, bannerName.
	 */
	public PromoClick(String creative, String position, String id, String bannerName) {
      Intrinsics.checkNotNullParameter(creative,"creative");
      Intrinsics.checkNotNullParameter(position,"position");
      Intrinsics.checkNotNullParameter(id,"id");
      Intrinsics.checkNotNullParameter(bannerName,"bannerName");
		this.creative = creative;
      this.position=position;
      this.id=id;
      this.bannerName=bannerName;
	}

	public final String getBannerName() {
		return bannerName;
	}

	public final String getCreative() {
		return creative;
	}

	public final String getId() {
		return id;
	}

	public final String getPosition() {
		return position;
  }

	@Override
	public int describeContents() {
		return 0;
	}

   @Override
   public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof PromoClick)) {
         return false;
      } else {
         other = (PromoClick)other;
         if(!Intrinsics.areEqual(this.creative, ((PromoClick)other).creative)) {
            return false;
         } else if(!Intrinsics.areEqual(this.position, ((PromoClick)other).position)) {
            return false;
         } else if(!Intrinsics.areEqual(this.id, ((PromoClick)other).id)) {
            return false;
         } else {
            if(!Intrinsics.areEqual(this.bannerName, ((PromoClick)other).bannerName)) {
               return false;
            }

            return true;
         }
      }
   }

	@Override
	public int hashCode() {
		// Folds the four field hashes with multiplier 31 in constructor order. With every field
		// "a" (hash 97) it gives ((97*31+97)*31+97)*31+97 = 2986048; larger values wrap around
		// int.
		return ((this.creative.hashCode() * 31 + this.position.hashCode()) * 31 + this.id.hashCode()) * 31 + this.bannerName.hashCode();
	}

	@Override
	public String toString() {
		return "PromoClick(creative=" + creative + ", position=" + position + ", id=" + id + ", bannerName=" + bannerName + ')';
	}

	@Override
	public void writeToParcel(Parcel out, int Flags) {
		Intrinsics.checkNotNullParameter(out, "out");
		out.writeString(creative);
		out.writeString(position);
		out.writeString(id);
		out.writeString(bannerName);
	}

	// Reads the fields back in the order writeToParcel wrote them
	private static final class PromoClickCreator implements Parcelable.Creator<PromoClick> {
		@Override
		public final PromoClick createFromParcel(Parcel parcel) {
			Intrinsics.checkNotNullParameter(parcel, "parcel");
			// A null string read from the parcel is not filtered here; it reaches the constructor
			// and throws there instead of producing a half-filled object.
			return new PromoClick(parcel.readString(), parcel.readString(), parcel.readString(),
					parcel.readString());
		}

		@Override
		public final PromoClick[] newArray(int size) {
			return new PromoClick[size];
		}
	}
}
