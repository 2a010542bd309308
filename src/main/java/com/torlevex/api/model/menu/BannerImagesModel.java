/*
 * Implements Parcelable with no fields. Its parcel form is therefore empty, and reading and
 * writing stay in step.
 */
package com.torlevex.api.model.menu;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A banner image of a menu category.
 */
public class BannerImagesModel implements Parcelable {

    /**
     * Reads nothing because writeToParcel writes nothing. A field added later must be written and
     * read in the same order in both methods.
     */
    public BannerImagesModel(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<BannerImagesModel> CREATOR = new Creator<BannerImagesModel>() {
        @Override
        public BannerImagesModel createFromParcel(Parcel in) {
            return new BannerImagesModel(in);
        }

        @Override
        public BannerImagesModel[] newArray(int size) {
            return new BannerImagesModel[size];
        }
    };
}
