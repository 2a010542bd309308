/*
 * Holds the sign-up screen's consent text and whether it is shown, filled from JSON by Gson. Its
 * parcel layout matches MyProfile: a tri-state visible byte, then the nested Text.
 */
package com.sydevan.me.data.model.marketing_consent;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SignUpScreen implements Parcelable {

    @SerializedName("text")
    @Expose
    public Text text;

    @SerializedName("visible")
    @Expose
    public Boolean visible;


    public static final Creator<SignUpScreen> CREATOR = new Creator<SignUpScreen>() {
        @Override
        public SignUpScreen createFromParcel(Parcel in) {
            return new SignUpScreen(in);
        }

        @Override
        public SignUpScreen[] newArray(int size) {
            return new SignUpScreen[size];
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

    /**
     * Reads in writeToParcel's order: the visible byte first, then text. This is the reverse of
     * the order the fields are declared in.
     */
    public SignUpScreen(Parcel in) {
        byte tmpVisible = in.readByte();
        // For example, a written false arrives as 2, which is neither 0 nor 1, so visible becomes
        // false.
        visible = tmpVisible == 0 ? null : tmpVisible == 1;
        text=in.readParcelable(Text.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The byte is 0 for null, 1 for true and 2 for false. It has to stay before the text to
        // match the constructor.
        dest.writeByte((byte) (visible == null ? 0 : visible ? 1 : 2));
        dest.writeParcelable(text, flags);
    }
}
