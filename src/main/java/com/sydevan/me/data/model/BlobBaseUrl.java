/*
 * Holds three base URL strings, for products, home content and JSON, plus a token string, read
 * from the JSON keys product, home, jsonBase and SASToken. It is Parcelable, and the four strings
 * are written and read in one fixed order.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BlobBaseUrl implements Parcelable {

    @Expose
    @SerializedName("product")
    public String productBaseUrl;

    @Expose
    @SerializedName("home")
    public String homeBaseUrl;

    @Expose
    @SerializedName("jsonBase")
    public String jsonBaseUrl;

    @Expose
    @SerializedName("SASToken")
    public String sasToken;

    public String getProductBaseUrl() {
        return productBaseUrl;
    }

    public String getHomeBaseUrl() {
        return homeBaseUrl;
    }

    public String getJsonBaseUrl() {
        return jsonBaseUrl;
    }

    public String getSasToken() {
        return sasToken;
    }

    public void setProductBaseUrl(String productBaseUrl) {
        this.productBaseUrl = productBaseUrl;
    }

    public void setHomeBaseUrl(String homeBaseUrl) {
        this.homeBaseUrl = homeBaseUrl;
    }

    public void setJsonBaseUrl(String jsonBaseUrl) {
        this.jsonBaseUrl = jsonBaseUrl;
    }

    public void setSasToken(String sasToken) {
        this.sasToken = sasToken;
    }

    /**
     * Zero means no file descriptors are among the written values.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is productBaseUrl, homeBaseUrl, jsonBaseUrl, sasToken. All four are strings, so if
     * the constructor reads them in another order the values land in the wrong fields and no error
     * is raised.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.productBaseUrl);
        dest.writeString(this.homeBaseUrl);
        dest.writeString(this.jsonBaseUrl);
        dest.writeString(this.sasToken);
    }

    public BlobBaseUrl(Parcel in) {
        this.productBaseUrl = in.readString();
        this.homeBaseUrl = in.readString();
        this.jsonBaseUrl = in.readString();
        this.sasToken = in.readString();
    }

    /**
     * Android requires this static creator to rebuild instances and arrays from a parcel.
     */
    public static final Parcelable.Creator<BlobBaseUrl> CREATOR = new Parcelable.Creator<BlobBaseUrl>() {
        @Override
        public BlobBaseUrl createFromParcel(Parcel source) {
            return new BlobBaseUrl(source);
        }

        @Override
        public BlobBaseUrl[] newArray(int size) {
            return new BlobBaseUrl[size];
        }
    };
}
