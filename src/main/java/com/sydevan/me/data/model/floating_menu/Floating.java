/*
 * Parcelable with no fields: writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so any field added later must be written and read in both places, in the same order.
 */
package com.sydevan.me.data.model.floating_menu;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Country setting for the floating menu button; the app reads nothing of it.
 */
public class Floating implements Parcelable {

    public Floating(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<Floating> CREATOR = new Creator<Floating>() {
        @Override
        public Floating createFromParcel(Parcel in) {
            return new Floating(in);
        }

        @Override
        public Floating[] newArray(int size) {
            return new Floating[size];
        }
    };
}
