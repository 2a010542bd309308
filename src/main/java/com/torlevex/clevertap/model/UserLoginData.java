/*
 * Immutable record of ten non-null strings that can cross component boundaries as an Android
 * Parcel. The constructor rejects null, and writeToParcel writes the ten values in
 * constructor-parameter order. UserLoginDataCreator restores them by reading in the same order and
 * passing them by position, so any change to the parameter list must be mirrored in both. equals,
 * hashCode and toString each use all ten fields.
 */
package com.torlevex.clevertap.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class UserLoginData implements Parcelable {
	/**
	 * The Parcelable contract requires a public static field with exactly this name; renaming or
	 * removing it makes unparcelling a UserLoginData fail at runtime.
	 */
	public static final Parcelable.Creator<UserLoginData> CREATOR = new UserLoginDataCreator();
	/**
	 * Fields are listed alphabetically, but the constructor order governs the Parcel layout and
	 * comparisons: email, name, phoneNumber, status, identity, language, method, countryCode,
	 * country, id.
	 */
	public final String country;
	public final String countryCode;
	public final String email;
	public final String id;
	public final String identity;
	public final String language;
	public final String method;
	public final String name;
	public final String phoneNumber;
	public final String status;

	public UserLoginData(String email, String name, String phoneNumber, String status, String identity, String language,
			String method, String countryCode, String country, String id) {
      // Each check throws a NullPointerException naming the offending parameter. That keeps every
      // field non-null, which hashCode relies on when it calls hashCode() on each one.
      Intrinsics.checkNotNullParameter(email,"email");
      Intrinsics.checkNotNullParameter(name,"name");
      Intrinsics.checkNotNullParameter(phoneNumber,"phoneNumber");
      Intrinsics.checkNotNullParameter(status,"status");
      Intrinsics.checkNotNullParameter(identity,"identity");
      Intrinsics.checkNotNullParameter(language,"language");
      Intrinsics.checkNotNullParameter(method,"method");
      Intrinsics.checkNotNullParameter(countryCode,"countryCode");
      Intrinsics.checkNotNullParameter(country,"country");
      Intrinsics.checkNotNullParameter(id,"id");
		this.email = email;
      this.name=name;
      this.phoneNumber=phoneNumber;
      this.status=status;
      this.identity=identity;
      this.language=language;
      this.method=method;
      this.countryCode=countryCode;
      this.country=country;
      this.id=id;
	}

	@Override
	public int describeContents() {
		return 0;
	}

   @Override
   public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof UserLoginData)) {
         return false;
      } else {
         other = (UserLoginData)other;
         // Compares in constructor order and returns false at the first differing field, so all
         // ten strings must match exactly for two instances to be equal.
         if(!Intrinsics.areEqual(this.email, ((UserLoginData)other).email)) {
            return false;
         } else if(!Intrinsics.areEqual(this.name, ((UserLoginData)other).name)) {
            return false;
         } else if(!Intrinsics.areEqual(this.phoneNumber, ((UserLoginData)other).phoneNumber)) {
            return false;
         } else if(!Intrinsics.areEqual(this.status, ((UserLoginData)other).status)) {
            return false;
         } else if(!Intrinsics.areEqual(this.identity, ((UserLoginData)other).identity)) {
            return false;
         } else if(!Intrinsics.areEqual(this.language, ((UserLoginData)other).language)) {
            return false;
         } else if(!Intrinsics.areEqual(this.method, ((UserLoginData)other).method)) {
            return false;
         } else if(!Intrinsics.areEqual(this.countryCode, ((UserLoginData)other).countryCode)) {
            return false;
         } else if(!Intrinsics.areEqual(this.country, ((UserLoginData)other).country)) {
            return false;
         } else {
            if(!Intrinsics.areEqual(this.id, ((UserLoginData)other).id)) {
               return false;
            }

            return true;
         }
      }
   }

	@Override
	public int hashCode() {
		// Folds the ten field hashes with multiplier 31 in the same order equals checks them;
		// overflow wraps around int, and equal instances always hash alike.
		return ((((((((this.email.hashCode() * 31 + this.name.hashCode()) * 31 + this.phoneNumber.hashCode()) * 31 + this.status.hashCode()) * 31 + this.identity.hashCode()) * 31 + this.language.hashCode()) * 31 + this.method.hashCode()) * 31 + this.countryCode.hashCode()) * 31 + this.country.hashCode()) * 31 + this.id.hashCode();
   }

	@Override
	public String toString() {
		// Includes every field verbatim, email and phoneNumber among them, so any log that
		// receives this string receives those values too.
		return "UserLoginData(email=" + email + ", name=" + name + ", phoneNumber=" + phoneNumber + ", status=" + status + ", identity=" + identity + ", language=" + language + ", method=" + method + ", countryCode=" + countryCode + ", country=" + country + ", id=" + id + ')';
	}

	@Override
	public void writeToParcel(Parcel out, int Flags) {
		Intrinsics.checkNotNullParameter(out, "out");
		// The ten writes form positional slots that createFromParcel consumes in this exact order;
		// reordering a line here without the matching constructor parameter swaps values after a
		// round trip.
		out.writeString(email);
		out.writeString(name);
		out.writeString(phoneNumber);
		out.writeString(status);
		out.writeString(identity);
		out.writeString(language);
		out.writeString(method);
		out.writeString(countryCode);
		out.writeString(country);
		out.writeString(id);
	}

	// Reads the fields back in the order writeToParcel wrote them
	private static final class UserLoginDataCreator implements Parcelable.Creator<UserLoginData> {
		@Override
		public final UserLoginData createFromParcel(Parcel parcel) {
			Intrinsics.checkNotNullParameter(parcel, "parcel");
			return new UserLoginData(parcel.readString(), parcel.readString(), parcel.readString(),
					parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
					parcel.readString(), parcel.readString(), parcel.readString());
		}

		@Override
		public final UserLoginData[] newArray(int size) {
			return new UserLoginData[size];
		}
	}
}
