/*
 * Carries a nullable on/off flag and a link text between JSON and Parcels. The flag keeps three
 * states, so an absent setting (null) stays distinct from false.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Country setting: whether the order screen offers status updates by SMS, and the link text.
 */
public class NotifyOrderStatus implements Parcelable {

    @SerializedName("status")
    @Expose
    public Boolean status;
    @SerializedName("text")
    @Expose
    public String text;

    public NotifyOrderStatus(Parcel in) {
        // Decodes the single byte written by writeToParcel: 0 gives null, 1 gives true, and any
        // other value, here 2, gives false.
        byte tmpStatus = in.readByte();
        status = tmpStatus == 0 ? null : tmpStatus == 1;
        text = in.readString();
    }

    public Boolean isStatus() {
        return status;
    }

    public String getText() {
        return text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Encodes the three states as one byte: null as 0, true as 1, false as 2. A plain boolean
        // write would lose the null state.
        dest.writeByte((byte) (status == null ? 0 : status ? 1 : 2));
        dest.writeString(text);
    }

    public static final Creator<NotifyOrderStatus> CREATOR = new Creator<NotifyOrderStatus>() {
        @Override
        public NotifyOrderStatus createFromParcel(Parcel in) {
            return new NotifyOrderStatus(in);
        }

        @Override
        public NotifyOrderStatus[] newArray(int size) {
            return new NotifyOrderStatus[size];
        }
    };
}
