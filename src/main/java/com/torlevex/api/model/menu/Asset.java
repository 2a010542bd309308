/*
 * Gson fills the four image fields from JSON. The Parcelable methods carry the same four strings
 * across Android components in a fixed order.
 */
package com.torlevex.api.model.menu;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An image of a product: its path, alternative text, size and kind.
 */
public class Asset implements Parcelable {

    @SerializedName("src")
    @Expose
    public String src;

    @SerializedName("alt")
    @Expose
    public String alt;

    @SerializedName("size")
    @Expose
    public String size;

    @SerializedName("type")
    @Expose
    public String type;

    public Asset(String src, String alt, String size, String type) {
        this.src = src;
        this.alt = alt;
        this.size = size;
        this.type = type;
    }

    /**
     * Reads src, alt, size and type in the same order that writeToParcel writes them. Reordering
     * either side would put values into the wrong fields.
     */
    public Asset(Parcel in) {
        src = in.readString();
        alt = in.readString();
        size = in.readString();
        type = in.readString();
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
        dest.writeString(alt);
        dest.writeString(size);
        dest.writeString(type);
    }

    /**
     * Rebuilds an Asset from a parcel through the Parcel constructor. newArray only allocates an
     * empty array of the requested size.
     */
    public static final Creator<Asset> CREATOR = new Creator<Asset>() {
        @Override
        public Asset createFromParcel(Parcel in) {
            return new Asset(in);
        }

        @Override
        public Asset[] newArray(int size) {
            return new Asset[size];
        }
    };
}
