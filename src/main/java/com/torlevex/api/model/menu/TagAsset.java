/*
 * Holds the two image references of a menu tag, one for the default state and one for the selected
 * state, as mapped from JSON by Gson. It is Parcelable so it can travel inside TagsModel.
 */
package com.torlevex.api.model.menu;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

/**
 * Tag asset model
 */
public class TagAsset implements Parcelable {

    /**
     * Filled from the JSON key "default"; selectedImage below comes from "selected".
     */
    @SerializedName("default")
    @Expose
    private String defaultImage;
    @SerializedName("selected")
    @Expose
    private String selectedImage;

    /**
     * Reads defaultImage and then selectedImage, the same order writeToParcel writes them.
     */
    public TagAsset(Parcel in) {
        defaultImage = in.readString();
        selectedImage = in.readString();
    }

    public static final Creator<TagAsset> CREATOR = new Creator<TagAsset>() {
        @Override
        public TagAsset createFromParcel(Parcel in) {
            return new TagAsset(in);
        }

        @Override
        public TagAsset[] newArray(int size) {
            return new TagAsset[size];
        }
    };

    public String getDefaultImage() {
        return defaultImage;
    }

    public String getSelectedImage() {
        return selectedImage;
    }

    public void setDefaultImage(String defaultImage) {
        this.defaultImage = defaultImage;
    }

    public void setSelectedImage(String selectedImage) {
        this.selectedImage = selectedImage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Order must match the Parcel constructor.
        parcel.writeString(defaultImage);
        parcel.writeString(selectedImage);
    }
}
