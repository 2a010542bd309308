/*
 * Holds the two texts of an amount line's info popup, read from JSON by Gson through the
 * serialized names and passed between Android components as a Parcelable. The Parcel constructor
 * and writeToParcel move title then description, each as a nested Message parcelable, so the two
 * must keep that order.
 */
package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sydevan.me.data.model.Message;

/**
 * Title and description of the popup that explains an amount line.
 */
public class AmountInfoPopUpDetail implements Parcelable {

    @SerializedName("title")
    @Expose
    public Message title;

    @SerializedName("description")
    @Expose
    public Message description;

    /**
     * Each read uses Message's class loader so the nested parcelable can be rebuilt; a field
     * written as null comes back null.
     */
    public AmountInfoPopUpDetail(Parcel in) {
        title = in.readParcelable(Message.class.getClassLoader());
        description = in.readParcelable(Message.class.getClassLoader());
    }

    public Message getTitle() {
        return title;
    }

    public Message getDescription() {
        return description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(title, flags);
        dest.writeParcelable(description, flags);
    }

    public static final Creator<AmountInfoPopUpDetail> CREATOR = new Creator<AmountInfoPopUpDetail>() {
        @Override
        public AmountInfoPopUpDetail createFromParcel(Parcel in) {
            return new AmountInfoPopUpDetail(in);
        }

        @Override
        public AmountInfoPopUpDetail[] newArray(int size) {
            return new AmountInfoPopUpDetail[size];
        }
    };
}
