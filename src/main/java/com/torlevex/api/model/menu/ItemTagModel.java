/*
 * Gson fills src from JSON, and the Parcelable methods carry that one string between Android
 * components.
 */
package com.torlevex.api.model.menu;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A tag image shown on a product.
 */
public class ItemTagModel implements Parcelable {

    @SerializedName("src")
    @Expose
    public String src;

    /**
     * The only constructor reads from a Parcel. It takes the single string that writeToParcel
     * writes, so the two must stay paired if fields are added.
     */
    public ItemTagModel(Parcel in) {
        src = in.readString();
    }

    public String getSrc() {
        return src;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(src);
    }

    /**
     * Rebuilds an ItemTagModel from a parcel through the Parcel constructor.
     */
    public static final Creator<ItemTagModel> CREATOR = new Creator<ItemTagModel>() {
        @Override
        public ItemTagModel createFromParcel(Parcel in) {
            return new ItemTagModel(in);
        }

        @Override
        public ItemTagModel[] newArray(int size) {
            return new ItemTagModel[size];
        }
    };
}
