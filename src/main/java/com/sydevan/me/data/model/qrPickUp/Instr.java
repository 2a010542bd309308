/*
 * One instruction step, holding an image path and a text that Gson fills from JSON. The step is
 * carried between Android components as a Parcel, which writeToParcel and the Parcel constructor
 * handle in the same order, image first.
 */
package com.sydevan.me.data.model.qrPickUp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One step of the QR pickup instructions: an image path and its text.
 */
public class Instr implements Parcelable {

    @SerializedName("image")
    @Expose
    public String image;
    @SerializedName("text")
    @Expose
    public String text;

    /**
     * Reads image before text as writeToParcel writes them; swapping the two would show the text
     * as an image path, and a null written comes back as null.
     */
    public Instr(Parcel in) {
        image = in.readString();
        text = in.readString();
    }

    public String getImage() {
        return image;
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
        dest.writeString(image);
        dest.writeString(text);
    }

    public static final Creator<Instr> CREATOR = new Creator<Instr>() {
        @Override
        public Instr createFromParcel(Parcel in) {
            return new Instr(in);
        }

        @Override
        public Instr[] newArray(int size) {
            return new Instr[size];
        }
    };
}
