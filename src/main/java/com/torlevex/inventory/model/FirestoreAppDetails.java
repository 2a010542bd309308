package com.torlevex.inventory.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.shared.common.core.support.internal.Checks;

/**
 * All three fields are null-checked at construction. They stay public and non-final, so a later
 * assignment skips that check.
 */
public final class FirestoreAppDetails implements Parcelable {
    public String projectName;
    public String basePath;
    public String storeKey;

    public FirestoreAppDetails(String projectName, String basePath, String storeKey) {
        Checks.checkParameterNotNull(projectName, "projectName");
        Checks.checkParameterNotNull(basePath, "basePath");
        Checks.checkParameterNotNull(storeKey, "storeKey");
        this.projectName = projectName;
        this.basePath = basePath;
        this.storeKey = storeKey;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FirestoreAppDetails)) {
            return false;
        }
        FirestoreAppDetails firestoreAppDetails = (FirestoreAppDetails) obj;
        if (!Checks.nullSafeEquals(this.projectName, firestoreAppDetails.projectName)) {
            return false;
        }
        if (!Checks.nullSafeEquals(this.basePath, firestoreAppDetails.basePath)) {
            return false;
        }
        return Checks.nullSafeEquals(this.storeKey, firestoreAppDetails.storeKey);
    }

    public int hashCode() {
        // Calls hashCode on each field directly. This relies on the fields being non-null as the
        // constructor enforces.
        return (((this.projectName.hashCode() * 31) + this.basePath.hashCode()) * 31) + this.storeKey.hashCode();
    }

    public String toString() {
        return "FirestoreAppDetails(projectName=" + this.projectName + ", basePath=" + this.basePath + ", storeKey=" + this.storeKey + ')';
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Write order is projectName, basePath, storeKey. createFromParcel depends on that order.
        Checks.checkParameterNotNull(parcel, "out");
        parcel.writeString(this.projectName);
        parcel.writeString(this.basePath);
        parcel.writeString(this.storeKey);
    }

    public static final Creator<FirestoreAppDetails> CREATOR = new Creator<FirestoreAppDetails>() {
        @Override
        public FirestoreAppDetails createFromParcel(Parcel parcel) {
            Checks.checkParameterNotNull(parcel, "parcel");
            // Java evaluates arguments left to right. The three reads therefore fill projectName,
            // basePath and storeKey in write order. A null string read back fails the constructor
            // check.
            return new FirestoreAppDetails(parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override
        public FirestoreAppDetails[] newArray(int i) {
            return new FirestoreAppDetails[i];
        }
    };
}
