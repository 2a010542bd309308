package com.torlevex.clevertap.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.shared.bz4;

/**
 * Immutable set of five strings passed between components as a Parcelable. storeId sits last here
 * but second in Deeplink, so code that copies values between the two must map fields by name
 * rather than by position.
 */
public final class DeliveryType implements Parcelable {
    public final String orderType;
    public final String addressType;
    public final String cityName;
    public final String cityId;
    public final String storeId;

    public static final Creator<DeliveryType> CREATOR = new Creator<DeliveryType>() {
        @Override
        public DeliveryType createFromParcel(Parcel parcel) {
            bz4.h(parcel, "parcel");
            // These reads must follow the order writeToParcel writes. Reordering either side swaps
            // cityName, cityId and the other fields without any error.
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
        bz4.h(orderType, "orderType");
        bz4.h(addressType, "addressType");
        bz4.h(cityName, "cityName");
        bz4.h(cityId, "cityId");
        bz4.h(storeId, "storeId");
        this.orderType = orderType;
        this.addressType = addressType;
        this.cityName = cityName;
        this.cityId = cityId;
        this.storeId = storeId;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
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
        if (!bz4.d(orderType, other.orderType)) {
            return false;
        }
        if (!bz4.d(addressType, other.addressType)) {
            return false;
        }
        if (!bz4.d(cityName, other.cityName)) {
            return false;
        }
        if (!bz4.d(cityId, other.cityId)) {
            return false;
        }
        if (!bz4.d(storeId, other.storeId)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Covers the same fields as equals, keeping equal objects at equal hashes. Each step
        // multiplies by 31 and wraps on int overflow.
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
        bz4.h(out, "out");
        // CREATOR reads fields back in exactly this order.
        out.writeString(orderType);
        out.writeString(addressType);
        out.writeString(cityName);
        out.writeString(cityId);
        out.writeString(storeId);
    }
}
