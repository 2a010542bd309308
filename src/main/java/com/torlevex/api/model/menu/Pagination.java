/*
 * Implements Parcelable with no fields, so it writes and reads an empty parcel form.
 */
package com.torlevex.api.model.menu;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Where a page of products stands in the whole list.
 */
public class Pagination implements Parcelable {

    /**
     * Reads nothing, matching writeToParcel, which writes nothing. Any new field has to be added
     * to both methods in the same order.
     */
    public Pagination(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<Pagination> CREATOR = new Creator<Pagination>() {
        @Override
        public Pagination createFromParcel(Parcel in) {
            return new Pagination(in);
        }

        @Override
        public Pagination[] newArray(int size) {
            return new Pagination[size];
        }
    };
}
