/*
 * Holds one feedback option with English and Arabic labels and a mutable selected flag. Gson reads
 * it from the "En" and "Ar" keys, and Parcelable lets it pass between Android components. The
 * constructor rejects null labels, and getLocalizedName picks a label from the app's locale
 * setting. equals, hashCode and toString all include the selected flag.
 */
package com.sydevan.me.deleteaccount.data;

import android.os.Parcel;
import android.os.Parcelable;

import app.shared.AppPreferences;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class FeedbackKeyArea implements Parcelable {

    @SerializedName("En")
    public final String english;
    @SerializedName("Ar")
    public final String arabic;

    /**
     * The flag is mutable and is part of equals and hashCode, so flipping it on an object held in
     * a HashSet or used as a map key leaves that object in the wrong bucket.
     */
    public boolean selected;

    public final boolean isSelected() {
        return this.selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public FeedbackKeyArea(String english, String arabic, boolean selected) {
        // Kotlin's Intrinsics check throws a NullPointerException naming the parameter when a
        // label is null, so equals and hashCode can call methods on both labels without null
        // checks.
        Intrinsics.checkNotNullParameter(english, "En");
        Intrinsics.checkNotNullParameter(arabic, "Ar");

        this.english = english;
        this.arabic = arabic;
        this.selected = selected;
    }

    /**
     * Returns the Arabic label only when AppPreferences reports an Arabic locale. Every other locale
     * gets English.
     */
    public final String getLocalizedName() {
        if (AppPreferences.getInstance().isArabicLocale()) {
            return arabic;
        }
        return english;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(english);
        out.writeString(arabic);
        // Stored as an int, true as 1 and false as 0, and createFromParcel treats any nonzero
        // value as true.
        out.writeInt(selected ? 1 : 0);
    }

    public static final Parcelable.Creator<FeedbackKeyArea> CREATOR = new Parcelable.Creator<FeedbackKeyArea>() {

        @Override
        public final FeedbackKeyArea createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new FeedbackKeyArea(parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0);
        }

        @Override
        public final FeedbackKeyArea[] newArray(int size) {
            return new FeedbackKeyArea[size];
        }
    };

    @Override
    public boolean equals(final Object o) {
        if (this == o)
            return true;
        if (!(o instanceof FeedbackKeyArea))
            return false;
        final FeedbackKeyArea that = (FeedbackKeyArea) o;
        if (!english.equals(that.english))
            return false;
        if (!arabic.equals(that.arabic))
            return false;
        return selected == that.selected;
    }

    @Override
    public int hashCode() {
        // Combines the three fields with the usual 31 multiplier, over the same fields that equals
        // compares. Two objects that differ only in selected get hashes exactly one apart.
        int hash = english.hashCode();
        hash = 31 * hash + arabic.hashCode();
        hash = 31 * hash + (selected ? 1 : 0);
        return hash;
    }

    @Override
    public String toString() {
        return "FeedbackKeyArea(En=" + english + ", Ar=" + arabic + ", isSelected=" + selected + ')';
    }

}
