/*
 * Holds a string in English and Arabic, filled from the "En" and "Ar" JSON keys. getMsg chooses
 * between them from the app's locale key, and the pair travels through a Parcel as two strings in
 * order.
 */
package com.sydevan.me.data.model.marketing_consent;

import android.os.Parcel;
import android.os.Parcelable;

import app.shared.AppPreferences;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Text implements Parcelable {

    @SerializedName("En")
    @Expose
    public String en;
    @SerializedName("Ar")
    @Expose
    public String ar;

    public static final Creator<Text> CREATOR = new Creator<Text>() {
        @Override
        public Text createFromParcel(Parcel in) {
            return new Text(in);
        }

        @Override
        public Text[] newArray(int size) {
            return new Text[size];
        }
    };

    public String getEn() {
        return en;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public String getAr() {
        return ar;
    }

    public void setAr(String ar) {
        this.ar = ar;
    }

    /**
     * Returns en when the locale key equals "En" in any case, such as "en" or "EN". Every other
     * key, for example "fr", returns ar.
     */
    public String getMsg(){
        return AppPreferences.getInstance().getLocaleKey().equalsIgnoreCase("En")?getEn():getAr();
    }

    /**
     * Reads en and then ar, matching writeToParcel. Null strings written there are read back as
     * null.
     */
    public Text(Parcel in) {
        en = in.readString();
        ar=in.readString();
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
}
