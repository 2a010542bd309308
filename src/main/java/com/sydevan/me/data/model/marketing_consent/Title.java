/*
 * Holds a title in English and Arabic from the "En" and "Ar" JSON keys, with the same locale
 * choice and parcel layout as Text. DialogBox stores it through writeValue, which in turn calls
 * its writeToParcel.
 */
package com.sydevan.me.data.model.marketing_consent;

import android.os.Parcel;
import android.os.Parcelable;

import app.shared.AppPreferences;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Title implements Parcelable {

    @SerializedName("En")
    @Expose
    public String en;
    @SerializedName("Ar")
    @Expose
    public String ar;

    public static final Creator<Title> CREATOR = new Creator<Title>() {
        @Override
        public Title createFromParcel(Parcel in) {
            return new Title(in);
        }

        @Override
        public Title[] newArray(int size) {
            return new Title[size];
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
     * For example, a locale key of "EN" returns en. Any key that is not "En" in some casing
     * returns ar, including "ar" and "fr".
     */
    public String getMsg(){
        return AppPreferences.getInstance().getLocaleKey().equalsIgnoreCase("En")?getEn():getAr();
    }

    /**
     * Reads en then ar, in the same order writeToParcel writes them. Swapping either side would
     * exchange the two languages.
     */
    public Title(Parcel in) {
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
