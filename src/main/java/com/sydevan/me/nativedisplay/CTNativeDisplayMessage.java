package com.sydevan.me.nativedisplay;

import android.os.Parcel;
import android.os.Parcelable;

import app.shared.DisplayMessage;
import app.shared.k74;
import app.shared.m74;

/**
 * A native display message that can also be passed between Android components as a Parcelable.
 */
public class CTNativeDisplayMessage implements DisplayMessage, Parcelable {

    @k74
    @m74("cta")
    public String cta;

    @k74
    @m74("imageurl")
    public String imageUrl;

    @k74
    @m74("timeinterval")
    public long timeInterval;

    @k74
    @m74("position")
    public String position;

    @k74
    @m74("title")
    public String title;

    @k74
    @m74("message")
    public String message;

    @k74
    @m74("ctNativeDisplayType")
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

    public void setCtNativeDisplayType(String ctNativeDisplayType) {
        this.ctNativeDisplayType = ctNativeDisplayType;
    }

    /**
     * Reads must follow exactly the order in writeToParcel: cta, imageUrl, timeInterval as a long,
     * then position, title, message, ctNativeDisplayType. A mismatch silently shifts the values
     * into the wrong fields.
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
        // No file descriptors are written, so the contents flag is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must mirror the Parcel constructor. A new field has to go at the same
        // position in both places.
        dest.writeString(cta);
        dest.writeString(imageUrl);
        dest.writeLong(timeInterval);
        dest.writeString(position);
        dest.writeString(title);
        dest.writeString(message);
        dest.writeString(ctNativeDisplayType);
    }
}
