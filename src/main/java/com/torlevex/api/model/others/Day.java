/*
 * Gson fills from and to from JSON as plain strings. The Parcelable methods pass the two strings
 * between Android components in a fixed order.
 */
package com.torlevex.api.model.others;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A span of a day, "HH:mm" from and to.
 */
public class Day implements Parcelable {

    @SerializedName("from")
    @Expose
    public String from;

    @SerializedName("to")
    @Expose
    public String to;

    /**
     * The only constructor reads from a Parcel. It takes from before to, which is the order
     * writeToParcel writes them, so the two must change together.
     */
    public Day(Parcel in) {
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

    /**
     * Writes from first and to second, the order the Parcel constructor reads them back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(from);
        dest.writeString(to);
    }

    /**
     * Rebuilds a Day through the Parcel constructor.
     */
    public static final Creator<Day> CREATOR = new Creator<Day>() {
        @Override
        public Day createFromParcel(Parcel in) {
            return new Day(in);
        }

        @Override
        public Day[] newArray(int size) {
            return new Day[size];
        }
    };
}
