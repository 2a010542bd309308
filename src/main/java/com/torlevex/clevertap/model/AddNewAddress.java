/*
 * Holds four non-null strings that describe an address entry and carries them across Android
 * Parcels, with value equality over all four. Writing and reading both follow the constructor
 * order addressType, cityId, areaId, cityName, not the field declaration order, so writeToParcel
 * and createFromParcel must change together. Instances cannot change after construction.
 */
package com.torlevex.clevertap.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class AddNewAddress implements Parcelable {
    public final String addressType;
    public final String areaId;
    public final String cityId;
    public final String cityName;

    /**
     * Rebuilds an instance by reading four strings in the sequence writeToParcel wrote them. Every
     * value is a String, so swapping two reads would quietly exchange values such as cityId and
     * areaId.
     */
    public static final Parcelable.Creator<AddNewAddress> CREATOR = new Parcelable.Creator<AddNewAddress>() {
        @Override
        public AddNewAddress createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // A null string read here makes the constructor's non-null check throw, so a parcel
            // not written by writeToParcel can fail at this point.
            return new AddNewAddress(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override
        public AddNewAddress[] newArray(int size) {
            return new AddNewAddress[size];
        }
    };

    /**
     * Rejects any null argument with an exception before assigning, which lets equals, hashCode
     * and toString use the fields without null checks.
     */
    public AddNewAddress(String addressType, String cityId, String areaId, String cityName) {
        Intrinsics.checkNotNullParameter(addressType, "addressType");
        Intrinsics.checkNotNullParameter(cityId, "cityId");
        Intrinsics.checkNotNullParameter(areaId, "areaId");
        Intrinsics.checkNotNullParameter(cityName, "cityName");
        this.addressType = addressType;
        this.cityId = cityId;
        this.areaId = areaId;
        this.cityName = cityName;
    }


    public final String getAddressType() {
        return addressType;
    }

    public final String getAreaId() {
        return areaId;
    }

    public final String getCityId() {
        return cityId;
    }

    public final String getCityName() {
        return cityName;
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
        if (!(obj instanceof AddNewAddress)) {
            return false;
        }
        AddNewAddress addNewAddress = (AddNewAddress) obj;
        if (!Intrinsics.areEqual(this.addressType, addNewAddress.addressType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cityId, addNewAddress.cityId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.areaId, addNewAddress.areaId)) {
            return false;
        }
        if (Intrinsics.areEqual(this.cityName, addNewAddress.cityName)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Combines the field hashes as ((a*31+b)*31+c)*31+d in int arithmetic, which wraps on
        // overflow. It uses the same fields as equals, so equal objects hash alike.
        return (((((this.addressType.hashCode() * 31) + this.cityId.hashCode()) * 31) + this.areaId.hashCode()) * 31) + this.cityName.hashCode();
    }

    @Override
    public String toString() {
        return "AddNewAddress(addressType=" + this.addressType + ", cityId=" + this.cityId + ", areaId=" + this.areaId + ", cityName=" + this.cityName + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(this.addressType);
        parcel.writeString(this.cityId);
        parcel.writeString(this.areaId);
        parcel.writeString(this.cityName);
    }
}
