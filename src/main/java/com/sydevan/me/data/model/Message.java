package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.shared.AppPreferences;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Message implements Parcelable {
    public  static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            return new Message(in);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };
    /**
     * Parcel order is en then ar, matched by both the constructor and writeToParcel.
     */
    @SerializedName("En")
    @Expose
    public String en;
    @SerializedName("Ar")
    @Expose
    public String ar;


    public Message(Parcel in)
    {
        en = in.readString();
        ar = in.readString();
    }



    public String getAr() {
        return ar;
    }

    public String getEn() {
        return en;
    }

    /**
     * Application language based message
     */
    public String getMsg() {
        // Only a locale key equal to "En", in any case, picks English. Every other key gets the
        // Arabic text. Either text may be null and is returned as is.
        return AppPreferences.getInstance().getLocaleKey().equalsIgnoreCase("En") ? getEn() : getAr();
    }

    /**
     * The message in the given language: "En" (any case) picks English, any other the Arabic.
     */
    public String getMsg(String language) {
        return "En".equalsIgnoreCase(language) ? getEn() : getAr();
    }

    /**
     * The message for the given region or language key: "En" (any case) picks English, any other
     * the Arabic.
     */
    public String getLocalizeMessage(String region) {
        return getMsg(region);
    }

    public void setAr(String ar) {
        this.ar = ar;
    }

    public void setEn(String en) {
        this.en = en;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags) {
        dest.writeString(en);
        dest.writeString(ar);
    }

}
