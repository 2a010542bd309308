/*
 * Carries six required strings for a notify-me request: type, country, language, order mode, store
 * name and store id. The object is immutable and crosses component boundaries as a Parcelable.
 * Every field must be non-null at construction, which equals, hashCode and toString rely on.
 * Parceling is positional, with type first and storeId last, so writeToParcel and CREATOR must
 * stay in step.
 */
package com.torlevex.clevertap.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class NotifyMe implements Parcelable {
    public final String type;
    public final String country;
    public final String language;
    public final String orderMode;
    public final String storeName;
    public final String storeId;

    /**
     * Reads the six strings back in write order and hands them to the constructor, which rejects
     * any null.
     */
    public static final Creator<NotifyMe> CREATOR = new Creator<NotifyMe>() {
        @Override
        public NotifyMe createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new NotifyMe(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
            );
        }

        @Override
        public NotifyMe[] newArray(int size) {
            return new NotifyMe[size];
        }
    };

    public NotifyMe(String type,
                    String country,
                    String language,
                    String orderMode,
                    String storeName,
                    String storeId) {
        // Each of the six parameters is checked before any field is set.
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(country, "country");
        Intrinsics.checkNotNullParameter(language, "language");
        Intrinsics.checkNotNullParameter(orderMode, "orderMode");
        Intrinsics.checkNotNullParameter(storeName, "storeName");
        Intrinsics.checkNotNullParameter(storeId, "storeId");
        this.type = type;
        this.country = country;
        this.language = language;
        this.orderMode = orderMode;
        this.storeName = storeName;
        this.storeId = storeId;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NotifyMe)) {
            return false;
        }
        NotifyMe other = (NotifyMe) o;
        // Compares all six fields with null-safe equality, stopping at the first difference. Two
        // requests for the same store but a different language are therefore unequal.
        if (!Intrinsics.areEqual(type, other.type)) {
            return false;
        }
        if (!Intrinsics.areEqual(country, other.country)) {
            return false;
        }
        if (!Intrinsics.areEqual(language, other.language)) {
            return false;
        }
        if (!Intrinsics.areEqual(orderMode, other.orderMode)) {
            return false;
        }
        if (!Intrinsics.areEqual(storeName, other.storeName)) {
            return false;
        }
        if (!Intrinsics.areEqual(storeId, other.storeId)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the six field hashes with multiplier 31 in declaration order, matching the fields
        // used in equals.
        return ((((type.hashCode() * 31 + country.hashCode()) * 31 + language.hashCode()) * 31
                + orderMode.hashCode()) * 31 + storeName.hashCode()) * 31 + storeId.hashCode();
    }

    @Override
    public String toString() {
        return "NotifyMe(type=" + type + ", country=" + country + ", language=" + language + ", orderMode="
                + orderMode + ", storeName=" + storeName + ", storeId=" + storeId + ")";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // This sequence is the parcel layout. createFromParcel reads it back in the same order.
        out.writeString(type);
        out.writeString(country);
        out.writeString(language);
        out.writeString(orderMode);
        out.writeString(storeName);
        out.writeString(storeId);
    }
}
