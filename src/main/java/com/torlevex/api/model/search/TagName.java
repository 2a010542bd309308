/*
 * Lets a tag name travel between Android components as a Parcelable; CREATOR rebuilds each
 * instance through the Parcel constructor, and no field is carried across.
 */
package com.torlevex.api.model.search;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The name of a product tag.
 */
public class TagName implements Parcelable {

    public TagName(Parcel in) {
    }

    @Override
    public int describeContents() {
        // Zero says the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<TagName> CREATOR = new Creator<TagName>() {
        @Override
        public TagName createFromParcel(Parcel in) {
            return new TagName(in);
        }

        @Override
        public TagName[] newArray(int size) {
            // The slots start null.
            return new TagName[size];
        }
    };
}
