/*
 * Immutable record of six non-null strings that can be passed through an Android Parcel. The
 * constructor throws on null, writeToParcel writes the six values in constructor-parameter order,
 * and UserRegisteredCreator reads them back in that order and passes them by position to the
 * constructor. equals and hashCode both cover all six fields in that same order, so they stay
 * consistent.
 */
package com.torlevex.clevertap.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class UserRegistered implements Parcelable {
	public static final Parcelable.Creator<UserRegistered> CREATOR = new UserRegisteredCreator();
	public final String country;
	public final String email;
	public final String identity;
	public final String language;
	public final String name;
	public final String phone;

	/**
	 * This order fixes the Parcel layout: identity, phone, email, name, country, language. Since
	 * all six are strings, swapping two here still compiles but exchanges their values after a
	 * round trip.
	 */
	public UserRegistered(String identity, String phone, String email, String name, String country, String language) {
      // A null argument throws a NullPointerException here, before any field is set.
      Intrinsics.checkNotNullParameter(identity,"identity");
      Intrinsics.checkNotNullParameter(phone,"phone");
      Intrinsics.checkNotNullParameter(email,"email");
      Intrinsics.checkNotNullParameter(name,"name");
      Intrinsics.checkNotNullParameter(country,"country");
      Intrinsics.checkNotNullParameter(language,"language");
		this.identity = identity;
      this.phone=phone;
      this.email=email;
      this.name=name;
      this.country=country;
      this.language=language;
	}

	@Override
	public int describeContents() {
		return 0;
	}

   @Override
   public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof UserRegistered)) {
         return false;
      } else {
         other = (UserRegistered)other;
         if(!Intrinsics.areEqual(this.identity, ((UserRegistered)other).identity)) {
            return false;
         } else if(!Intrinsics.areEqual(this.phone, ((UserRegistered)other).phone)) {
            return false;
         } else if(!Intrinsics.areEqual(this.email, ((UserRegistered)other).email)) {
            return false;
         } else if(!Intrinsics.areEqual(this.name, ((UserRegistered)other).name)) {
            return false;
         } else if(!Intrinsics.areEqual(this.country, ((UserRegistered)other).country)) {
            return false;
         } else {
            if(!Intrinsics.areEqual(this.language, ((UserRegistered)other).language)) {
               return false;
            }

            return true;
         }
      }
   }

	@Override
	public int hashCode() {
		// Folds the six field hashes with multiplier 31 in constructor order, wrapping on int
		// overflow.
		return ((((this.identity.hashCode() * 31 + this.phone.hashCode()) * 31 + this.email.hashCode()) * 31 + this.name.hashCode()) * 31 + this.country.hashCode()) * 31 + this.language.hashCode();
	}

	@Override
	public String toString() {
		return "UserRegistered(identity=" + identity + ", phone=" + phone + ", email=" + email + ", name=" + name + ", country=" + country + ", language=" + language + ')';
	}

	@Override
	public void writeToParcel(Parcel out, int Flags) {
		Intrinsics.checkNotNullParameter(out, "out");
		// The slot order must match the positional reads in createFromParcel, with no names stored
		// in the parcel.
		out.writeString(identity);
		out.writeString(phone);
		out.writeString(email);
		out.writeString(name);
		out.writeString(country);
		out.writeString(language);
	}

	// Reads the fields back in the order writeToParcel wrote them
	private static final class UserRegisteredCreator implements Parcelable.Creator<UserRegistered> {
		@Override
		public final UserRegistered createFromParcel(Parcel parcel) {
			Intrinsics.checkNotNullParameter(parcel, "parcel");
			// A null slot in the parcel is not filtered here; it reaches the constructor and
			// throws.
			return new UserRegistered(parcel.readString(), parcel.readString(), parcel.readString(),
					parcel.readString(), parcel.readString(), parcel.readString());
		}

		@Override
		public final UserRegistered[] newArray(int size) {
			return new UserRegistered[size];
		}
	}
}
