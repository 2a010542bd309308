/*
 * Holds three strings naming a Firestore project, a base path and a store key, and carries them
 * between components as a Parcelable. The constructor rejects null for each one, which lets
 * hashCode call hashCode on every field without checks. The fields stay public and assignable
 * after construction. writeToParcel and CREATOR use the same order: projectName, basePath,
 * storeKey.
 */
package com.torlevex.inventory.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class FirestoreAppDetails implements Parcelable {
    public String projectName;
    public String basePath;
    public String storeKey;

    /**
     * Each check throws on a null argument, so construction either gets all three strings or
     * fails.
     */
    public FirestoreAppDetails(String projectName, String basePath, String storeKey) {
        Intrinsics.checkNotNullParameter(projectName, "projectName");
        Intrinsics.checkNotNullParameter(basePath, "basePath");
        Intrinsics.checkNotNullParameter(storeKey, "storeKey");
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
        // Fields are compared in declaration order, and the first mismatch returns false.
        if (!Intrinsics.areEqual(this.projectName, firestoreAppDetails.projectName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.basePath, firestoreAppDetails.basePath)) {
            return false;
        }
        return Intrinsics.areEqual(this.storeKey, firestoreAppDetails.storeKey);
    }

    public int hashCode() {
        // Combines the fields as (projectName * 31 + basePath) * 31 + storeKey, using each
        // String's own hash.
        return (((this.projectName.hashCode() * 31) + this.basePath.hashCode()) * 31) + this.storeKey.hashCode();
    }

    public String toString() {
        return "FirestoreAppDetails(projectName=" + this.projectName + ", basePath=" + this.basePath + ", storeKey=" + this.storeKey + ')';
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The flags argument is unused. Only the three strings are written.
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(this.projectName);
        parcel.writeString(this.basePath);
        parcel.writeString(this.storeKey);
    }

    public static final Creator<FirestoreAppDetails> CREATOR = new Creator<FirestoreAppDetails>() {
        @Override
        public FirestoreAppDetails createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates arguments left to right, so the three readString calls receive the
            // values in the order they were written. A null read back would fail the constructor's
            // checks.
            return new FirestoreAppDetails(parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override
        public FirestoreAppDetails[] newArray(int size) {
            return new FirestoreAppDetails[size];
        }
    };
}
