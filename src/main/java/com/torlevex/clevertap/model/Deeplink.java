/*
 * Holds the five required strings of a deep link target (the link itself, a store id, a service
 * type, extra details and a promo code) as an immutable value that Android can pass between
 * components as a Parcelable. The constructor rejects null for every field, so equals, hashCode
 * and toString can use the fields without null handling. writeToParcel and
 * CREATOR.createFromParcel must use the same field order, deeplink through promoCode, because a
 * Parcel stores values by position and not by name.
 */
package com.torlevex.clevertap.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class Deeplink implements Parcelable {
    public final String deeplink;
    public final String storeId;
    public final String serviceType;
    public final String extraDetails;
    public final String promoCode;

    /**
     * Rebuilds an instance by reading the strings back in the order writeToParcel wrote them. A
     * null string read from the parcel reaches the constructor and is rejected there, so the
     * parcel must hold five non-null strings.
     */
    public static final Creator<Deeplink> CREATOR = new Creator<Deeplink>() {
        @Override
        public Deeplink createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new Deeplink(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
            );
        }

        @Override
        public Deeplink[] newArray(int size) {
            return new Deeplink[size];
        }
    };

    public Deeplink(String deeplink,
                    String storeId,
                    String serviceType,
                    String extraDetails,
                    String promoCode) {
        // Each check throws, naming the parameter, before any field is assigned, so a half-built
        // object never escapes.
        Intrinsics.checkNotNullParameter(deeplink, "deeplink");
        Intrinsics.checkNotNullParameter(storeId, "storeId");
        Intrinsics.checkNotNullParameter(serviceType, "serviceType");
        Intrinsics.checkNotNullParameter(extraDetails, "extraDetails");
        Intrinsics.checkNotNullParameter(promoCode, "promoCode");
        this.deeplink = deeplink;
        this.storeId = storeId;
        this.serviceType = serviceType;
        this.extraDetails = extraDetails;
        this.promoCode = promoCode;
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
        if (!(o instanceof Deeplink)) {
            return false;
        }
        Deeplink other = (Deeplink) o;
        // Intrinsics.areEqual compares with equals and counts two nulls as equal. Fields are
        // checked in declaration order and the first mismatch returns false.
        if (!Intrinsics.areEqual(deeplink, other.deeplink)) {
            return false;
        }
        if (!Intrinsics.areEqual(storeId, other.storeId)) {
            return false;
        }
        if (!Intrinsics.areEqual(serviceType, other.serviceType)) {
            return false;
        }
        if (!Intrinsics.areEqual(extraDetails, other.extraDetails)) {
            return false;
        }
        if (!Intrinsics.areEqual(promoCode, other.promoCode)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the field hashes in declaration order with multiplier 31, wrapping silently on int
        // overflow. It calls hashCode directly because no field can be null, and it uses the same
        // fields as equals.
        return (((deeplink.hashCode() * 31 + storeId.hashCode()) * 31 + serviceType.hashCode()) * 31
                + extraDetails.hashCode()) * 31 + promoCode.hashCode();
    }

    @Override
    public String toString() {
        return "Deeplink(deeplink=" + deeplink + ", storeId=" + storeId + ", serviceType=" + serviceType
                + ", extraDetails=" + extraDetails + ", promoCode=" + promoCode + ")";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(deeplink);
        out.writeString(storeId);
        out.writeString(serviceType);
        out.writeString(extraDetails);
        out.writeString(promoCode);
    }
}
