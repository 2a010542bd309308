/*
 * Describes a ribbon image by four strings: alt text, resolution, source and type. It is filled
 * from JSON and can be carried either through Java serialization or as a Parcel.
 */
package com.torlevex.api.db.entity.menu;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class RibbonUrl implements Serializable, Parcelable {
    /**
     * Reading and writing a Parcel use the same order: alt, resolution, src, type. Changing one
     * side without the other shifts every string into the wrong field.
     */
    public static final Creator<RibbonUrl> CREATOR = new Creator<RibbonUrl>() {
        @Override
        public RibbonUrl createFromParcel(Parcel in) {
            return new RibbonUrl(in);
        }

        @Override
        public RibbonUrl[] newArray(int size) {
            return new RibbonUrl[size];
        }
    };

    @SerializedName("alt")
    private String alt;
    @SerializedName("resolution")
    private String resolution;
    @SerializedName("src")
    private String src;
    @SerializedName("type")
    private String type;

    public RibbonUrl(Parcel in) {
        alt = in.readString();
        resolution = in.readString();
        src = in.readString();
        type = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAlt() {
        return alt;
    }

    public String getResolution() {
        return resolution;
    }

    public String getSrc() {
        return src;
    }

    public String getType() {
        return type;
    }

    public void setAlt(String alt) {
        this.alt = alt;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Any of the four strings may be null, since writeString and readString carry null through
     * unchanged.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(alt);
        dest.writeString(resolution);
        dest.writeString(src);
        dest.writeString(type);
    }
}
