/*
 * Holds the profile-screen consent text and whether it is shown, as parsed by Gson. In a Parcel,
 * visible is written as a tri-state byte before the nested Text.
 */
package com.sydevan.me.data.model.marketing_consent;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MyProfile implements Parcelable {

    @SerializedName("text")
    @Expose
    public Text text;
    @SerializedName("visible")
    @Expose
    public Boolean visible;

    /**
     * Reads visible first and text second. This matches writeToParcel rather than the order the
     * fields are declared in.
     */
    public MyProfile(Parcel in) {
        byte tmpVisible = in.readByte();
        // A byte of 0 gives null, 1 gives true and any other value gives false. Here 2 is what
        // writeToParcel emits for false.
        visible = tmpVisible == 0 ? null : tmpVisible == 1;
        text=in.readParcelable(Text.class.getClassLoader());
    }

    public static final Creator<MyProfile> CREATOR = new Creator<MyProfile>() {
        @Override
        public MyProfile createFromParcel(Parcel in) {
            return new MyProfile(in);
        }

        @Override
        public MyProfile[] newArray(int size) {
            return new MyProfile[size];
        }
    };

    public Text getText() {
        return text;
    }

    public void setText(Text text) {
        this.text = text;
    }

    public Boolean getVisible() {
        return visible;
    }

    public void setVisible(Boolean visible) {
        this.visible = visible;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Encodes null, true and false as 0, 1 and 2, then writes the text, which may be null.
        dest.writeByte((byte) (visible == null ? 0 : visible ? 1 : 2));
        dest.writeParcelable(text, flags);
    }
}
