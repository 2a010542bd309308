/*
 * Two strings, from and to, filled by Gson and carried through a Parcel. writeToParcel and the
 * Parcel constructor handle them in the same order, and readString returns null where null was
 * written.
 */
package com.sydevan.me.data.model.homeresponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A span of the day in "HH:mm:ss" from and to, when a home banner shows.
 */
public class Time implements Parcelable {

    @SerializedName("from")
    @Expose
    public String from;
    @SerializedName("to")
    @Expose
    public String to;

    /**
     * Reading to before from would swap the span, so 09:00:00 to 17:00:00 would come back as
     * 17:00:00 to 09:00:00.
     */
    public Time(Parcel in) {
        from = in.readString();
        to = in.readString();
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(from);
        dest.writeString(to);
    }

    public static final Creator<Time> CREATOR = new Creator<Time>() {
        @Override
        public Time createFromParcel(Parcel in) {
            return new Time(in);
        }

        @Override
        public Time[] newArray(int size) {
            return new Time[size];
        }
    };
}
