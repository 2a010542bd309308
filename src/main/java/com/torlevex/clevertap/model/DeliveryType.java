/*
 * Groups the five required strings that describe how an order is delivered (order type, address
 * type, city name, city id and store id) into an immutable Parcelable value. Null is refused for
 * each field at construction, which lets hashCode call each field's hashCode without guards. The
 * parcel format is positional: writeToParcel writes orderType, addressType, cityName, cityId,
 * storeId, and CREATOR reads them back in that same sequence into the constructor.
 */
package com.torlevex.clevertap.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class DeliveryType implements Parcelable {
    public final String orderType;
    public final String addressType;
    public final String cityName;
    public final String cityId;
    public final String storeId;

    /**
     * Reads five strings in write order. Swapping any two reads would silently put, say, the city
     * id into cityName, because every field is a String and nothing checks which is which.
     */
    public static final Creator<DeliveryType> CREATOR = new Creator<DeliveryType>() {
        @Override
        public DeliveryType createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new DeliveryType(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
            );
        }

        @Override
        public DeliveryType[] newArray(int size) {
            return new DeliveryType[size];
        }
    };

    public DeliveryType(String orderType,
                        String addressType,
                        String cityName,
                        String cityId,
                        String storeId) {
        // Fails fast on a null argument, including one that comes from a parcel holding a null
        // string.
        Intrinsics.checkNotNullParameter(orderType, "orderType");
        Intrinsics.checkNotNullParameter(addressType, "addressType");
        Intrinsics.checkNotNullParameter(cityName, "cityName");
        Intrinsics.checkNotNullParameter(cityId, "cityId");
        Intrinsics.checkNotNullParameter(storeId, "storeId");
        this.orderType = orderType;
        this.addressType = addressType;
        this.cityName = cityName;
        this.cityId = cityId;
        this.storeId = storeId;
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
        if (!(o instanceof DeliveryType)) {
            return false;
        }
        DeliveryType other = (DeliveryType) o;
        // Two instances are equal only when all five strings match by equals; a different class,
        // or null, fails the instanceof test.
        if (!Intrinsics.areEqual(orderType, other.orderType)) {
            return false;
        }
        if (!Intrinsics.areEqual(addressType, other.addressType)) {
            return false;
        }
        if (!Intrinsics.areEqual(cityName, other.cityName)) {
            return false;
        }
        if (!Intrinsics.areEqual(cityId, other.cityId)) {
            return false;
        }
        if (!Intrinsics.areEqual(storeId, other.storeId)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Same 31-multiplier fold as equals' field order, so equal objects hash alike. Overflow
        // wraps and is harmless for hashing.
        return (((orderType.hashCode() * 31 + addressType.hashCode()) * 31 + cityName.hashCode()) * 31
                + cityId.hashCode()) * 31 + storeId.hashCode();
    }

    @Override
    public String toString() {
        return "DeliveryType(orderType=" + orderType + ", addressType=" + addressType + ", cityName=" + cityName
                + ", cityId=" + cityId + ", storeId=" + storeId + ")";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // The order here defines the parcel layout that createFromParcel depends on.
        out.writeString(orderType);
        out.writeString(addressType);
        out.writeString(cityName);
        out.writeString(cityId);
        out.writeString(storeId);
    }
}
