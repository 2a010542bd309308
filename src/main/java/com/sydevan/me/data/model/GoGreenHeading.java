/*
 * Holds one text in two languages, read by Gson from JSON or rebuilt from a Parcel, and hands back
 * the one for the current language. The Parcel constructor must read en then ar, the order
 * writeToParcel writes them; otherwise the two languages swap.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A text in English and Arabic.
 */
public class GoGreenHeading implements Parcelable {

    @SerializedName("en")
    @Expose
    public String en;
    @SerializedName("ar")
    @Expose
    public String ar;

    public GoGreenHeading(Parcel in) {
        en = in.readString();
        ar = in.readString();
    }

    public String getEn() {
        return en;
    }

    public String getAr() {
        return ar;
    }

    /**
     * Picks by the flag alone: true returns en and false returns ar. Any language other than
     * English therefore gets the Arabic text, which may be null if the JSON lacked it.
     */
    public String getLocalizedName(boolean isEnglish) {
        return isEnglish ? en : ar;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(en);
        dest.writeString(ar);
    }

    public static final Creator<GoGreenHeading> CREATOR = new Creator<GoGreenHeading>() {
        @Override
        public GoGreenHeading createFromParcel(Parcel in) {
            return new GoGreenHeading(in);
        }

        @Override
        public GoGreenHeading[] newArray(int size) {
            return new GoGreenHeading[size];
        }
    };
}
