/*
 * Carries one message in two languages under the JSON keys En and Ar, and picks one for display
 * from the app's current locale key; in a Parcel, en is written before ar and must be read back in
 * that order.
 */
package com.sydevan.me.data.model.ab_test;

import android.os.Parcel;
import android.os.Parcelable;

import app.shared.AppPreferences;
import com.google.gson.annotations.SerializedName;

public class CheckoutCancelMsg implements Parcelable {

    @SerializedName("En")
    public String en;

    @SerializedName("Ar")
    public String ar;

    public String getAr() {
        return ar;
    }

    public String getEn() {
        return en;
    }

    public void setAr(String ar) {
        this.ar = ar;
    }

    public void setEn(String en) {
        this.en = en;
    }


    /**
     * Returns en only when the locale key equals En in any case, such as en or EN; every other
     * key, for example ar or fr, gets ar, and either field may be null.
     */
    public String getMsg() {
        if (AppPreferences.getInstance().getLocaleKey().equalsIgnoreCase("En")) {
            return getEn();
        }
        return this.getAr();
    }


    public CheckoutCancelMsg(Parcel in) {
        en = in.readString();
        ar = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(en);
        dest.writeString(ar);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CheckoutCancelMsg> CREATOR = new Creator<CheckoutCancelMsg>() {
        @Override
        public CheckoutCancelMsg createFromParcel(Parcel in) {
            return new CheckoutCancelMsg(in);
        }

        @Override
        public CheckoutCancelMsg[] newArray(int size) {
            return new CheckoutCancelMsg[size];
        }
    };
}
