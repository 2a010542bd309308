/*
 * Describes one product entry in a widget: its sequence, action, media and video URLs, media type
 * and background colour. It is filled by Gson or rebuilt from a Parcel, and the constructor and
 * writeToParcel both handle the six fields in one order. compareTo ranks products by sequence,
 * which HomeJsonData.getProducts uses to sort its list in place.
 */
package com.sydevan.me.data.model.homeresponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Product implements Parcelable, Comparable<Product> {

    @SerializedName("sequence")
    @Expose
    public int sequence;
    @SerializedName("action")
    @Expose
    public Action_ action;
    @SerializedName("mediaUrl")
    @Expose
    public String mediaUrl;
    @SerializedName("bgColorCode")
    @Expose
    public String bgColorCode;
    @Expose
    @SerializedName("videoUrl")
    public String videoUrl;
    @Expose
    @SerializedName("mediaType")
    public String mediaType;

    /**
     * Reads in the same order writeToParcel writes: sequence, action, mediaUrl, bgColorCode,
     * videoUrl, mediaType.
     */
    public Product(Parcel in) {
        sequence = in.readInt();
        // The action is a nested Parcelable, and the Action_ class loader lets readParcelable find
        // its CREATOR.
        action = in.readParcelable(Action_.class.getClassLoader());
        mediaUrl = in.readString();
        bgColorCode = in.readString();
        videoUrl = in.readString();
        mediaType = in.readString();
    }

    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };

    public Action_ getAction() {
        return action;
    }

    public String getBgColorCode() {
        return bgColorCode;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public int getSequence() {
        return sequence;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setAction(Action_ action) {
        this.action = action;
    }

    public void setBgColorCode(String bgColorCode) {
        this.bgColorCode = bgColorCode;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must stay in step with the Parcel constructor; the nested action is written with the same
     * flags this call receives.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(sequence);
        parcel.writeParcelable(action, i);
        parcel.writeString(mediaUrl);
        parcel.writeString(bgColorCode);
        parcel.writeString(videoUrl);
        parcel.writeString(mediaType);
    }

    /**
     * Returns -1, 0 or 1 from direct comparisons, so sequences 2 and 5 give -1 and sorting puts
     * products in ascending sequence order; no subtraction is used, so extreme values cannot
     * overflow.
     */
    @Override
    public int compareTo(Product o) {
        if (this.sequence == o.getSequence()) {
            return 0;
        } else if (this.sequence > o.getSequence()) {
            return 1;
        } else {
            return -1;
        }
    }
}
