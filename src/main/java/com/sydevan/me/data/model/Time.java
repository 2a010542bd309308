/*
 * Holds a start and an end as nullable Integers, which Gson fills from startTime and endTime or
 * which are rebuilt from a Parcel. The Parcel constructor reads the two values in the same order
 * that writeToParcel writes them, and CREATOR lets Android recreate the object.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A span of the day in minutes after midnight, e.g. when a store is forced offline.
 */
public class Time implements Parcelable {

    @SerializedName("startTime")
    @Expose
    public Integer startTime;
    @SerializedName("endTime")
    @Expose
    public Integer endTime;

    public Time(Parcel in) {
        // readValue keeps a null as null, so a missing endTime stays null rather than 0, and a
        // value such as 780 (13:00) comes back unchanged.
        startTime = (Integer) in.readValue(Integer.class.getClassLoader());
        endTime = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public Integer getStartTime() {
        return startTime;
    }

    public Integer getEndTime() {
        return endTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(startTime);
        dest.writeValue(endTime);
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
