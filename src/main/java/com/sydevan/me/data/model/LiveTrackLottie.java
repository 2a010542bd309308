/*
 * Carries one string from the JSON key tickMarkLottie and passes it between Android components as
 * a Parcelable whose content is that single string.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LiveTrackLottie implements Parcelable {


    /**
     * Has no Expose annotation, so a Gson built to require Expose would skip this field.
     */
    @SerializedName("tickMarkLottie")
    public String tickMarkLottie;

    public String getTickMarkLottie() {
        return tickMarkLottie;
    }

    public void setTickMarkLottie(String tickMarkLottie) {
        this.tickMarkLottie = tickMarkLottie;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The parcel holds only this string, which the Parcel constructor reads back. A null value
     * round-trips as null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(tickMarkLottie);
    }

    public LiveTrackLottie(Parcel in) {
        this.tickMarkLottie = in.readString();
    }

    public static final Creator<LiveTrackLottie> CREATOR = new Creator<LiveTrackLottie>() {
        @Override
        public LiveTrackLottie createFromParcel(Parcel source) {
            return new LiveTrackLottie(source);
        }

        @Override
        public LiveTrackLottie[] newArray(int size) {
            return new LiveTrackLottie[size];
        }
    };
}
