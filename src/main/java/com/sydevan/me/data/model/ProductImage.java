/*
 * Describes one product image: its url, type, size and free-form metadata. Gson fills it, and
 * Android passes it between components as a Parcelable, with writeToParcel and the Parcel
 * constructor sharing the order url, type, size.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProductImage implements Parcelable {

    @Expose
    @SerializedName("url")
    public String url;

    /**
     * The JSON key "type" maps to imageType, so renaming the field does not affect parsing but
     * changing the annotation does.
     */
    @Expose
    @SerializedName("type")
    public String imageType;

    @Expose
    @SerializedName("size")
    public String size;

    /**
     * Declared as Object, so Gson stores whatever shape the JSON holds: a LinkedTreeMap for an
     * object, a List for an array, a Double for a number.
     */
    @Expose
    @SerializedName("other_meta_data")
    public Object otherMetaData;

    /**
     * The no-arg constructor lets Gson and callers create an empty instance and fill it field by
     * field.
     */
    public ProductImage() {
    }

    public String getImageType() {
        return imageType;
    }

    public Object getOtherMetaData() {
        return otherMetaData;
    }

    public String getSize() {
        return size;
    }

    public String getUrl() {
        return url;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    public void setOtherMetaData(Object otherMetaData) {
        this.otherMetaData = otherMetaData;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(imageType);
        dest.writeString(size);
    }

    /**
     * Reads the three strings in the order writeToParcel writes them.
     */
    public ProductImage(Parcel in) {

        url = in.readString();
        imageType = in.readString();
        size = in.readString();
    }

    public static final Creator<ProductImage> CREATOR = new Creator<ProductImage>() {
        @Override
        public ProductImage createFromParcel(Parcel in) {
            return new ProductImage(in);
        }

        @Override
        public ProductImage[] newArray(int size) {
            return new ProductImage[size];
        }
    };
}
