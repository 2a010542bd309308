package com.torlevex.api.db.entity.others;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An entry of a product's constraint list; it is kept and parcelled with its product, and nothing
 * reads into it.
 */
public class Constraint implements Parcelable {

    public static final Creator<Constraint> CREATOR = new Creator<Constraint>() {
        @Override
        public Constraint createFromParcel(Parcel in) {
            return new Constraint();
        }

        @Override
        public Constraint[] newArray(int size) {
            return new Constraint[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
