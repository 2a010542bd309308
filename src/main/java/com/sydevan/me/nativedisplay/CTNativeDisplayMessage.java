/*
 * Holds one native display message that Gson reads from JSON keys and that is passed between
 * Android components as a Parcelable. Gson fills the exposed fields by their serialized names.
 * writeToParcel and the Parcel constructor copy the same seven fields in one fixed order that both
 * must keep.
 */
package com.sydevan.me.nativedisplay;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlevex.api.model.nativeDisplay.ICTNativeModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CTNativeDisplayMessage implements ICTNativeModel, Parcelable {

    @Expose
    @SerializedName("cta")
    public String cta;

    @Expose
    @SerializedName("imageurl")
    public String imageUrl;

    /**
     * Held as a long both in the JSON mapping and in the parcel, where it is written with
     * writeLong and read back with readLong.
     */
    @Expose
    @SerializedName("timeinterval")
    public long timeInterval;

    @Expose
    @SerializedName("position")
    public String position;

    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("message")
    public String message;

    @Expose
    @SerializedName("ctNativeDisplayType")
    public String ctNativeDisplayType;

    public String getCta() {
        return cta;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getMessage() {
        return message;
    }

    public String getPosition() {
        return position;
    }

    public long getTimeInterval() {
        return timeInterval;
    }

    public String getTitle() {
        return title;
    }

    /**
     * ctNativeDisplayType can be set after parsing and is carried through the parcel like the
     * other fields.
     */
    public void setCtNativeDisplayType(String ctNativeDisplayType) {
        this.ctNativeDisplayType = ctNativeDisplayType;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Reordering one side without the
     * other would shift values into the wrong fields or misread the long.
     */
    public CTNativeDisplayMessage(Parcel in) {
        cta = in.readString();
        imageUrl = in.readString();
        timeInterval = in.readLong();
        position = in.readString();
        title = in.readString();
        message = in.readString();
        ctNativeDisplayType = in.readString();
    }

    /**
     * CREATOR is the static field Android looks up to rebuild this object from a Parcel and to
     * allocate arrays of it.
     */
    public static final Creator<CTNativeDisplayMessage> CREATOR = new Creator<CTNativeDisplayMessage>() {
        @Override
        public CTNativeDisplayMessage createFromParcel(Parcel in) {
            return new CTNativeDisplayMessage(in);
        }

        @Override
        public CTNativeDisplayMessage[] newArray(int size) {
            return new CTNativeDisplayMessage[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel written by this object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings survive the round trip, because writeString and readString both accept and
        // return null.
        dest.writeString(cta);
        dest.writeString(imageUrl);
        dest.writeLong(timeInterval);
        dest.writeString(position);
        dest.writeString(title);
        dest.writeString(message);
        dest.writeString(ctNativeDisplayType);
    }
}
