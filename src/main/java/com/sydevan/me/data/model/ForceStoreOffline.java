/*
 * Holds a list of Time entries together with a boxed day number, mapped to the JSON keys times and
 * day, and carried through Parcels. The Parcel constructor and readFromParcel run the same two
 * reads, so a new or an existing instance can be filled from a parcel. Both depend on
 * writeToParcel writing the times list first and then the day.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ForceStoreOffline implements Parcelable {
    
    @SerializedName("times")
    @Expose
    public List<Time> times = null;
    @SerializedName("day")
    @Expose
    public Integer day;
    
    public ForceStoreOffline() {}
    
    public ForceStoreOffline(Parcel in) {
        times = in.createTypedArrayList(Time.CREATOR);
        // readValue returns a boxed Integer, or null when day was written as null.
        day = (Integer) in.readValue(Integer.class.getClassLoader());
    }
    
    public Integer getDay() {
        return day;
    }
    
    public List<Time> getTimes() {
        return times;
    }
    
    /**
     * Overwrites both fields on an existing instance. It must read in the same order as
     * writeToParcel.
     */
    public void readFromParcel(Parcel in) {
        times = in.createTypedArrayList(Time.CREATOR);
        day = (Integer) in.readValue(Integer.class.getClassLoader());
    }
    
    public void setDay(Integer day) {
        this.day = day;
    }
    
    public void setTimes(List<Time> times) {
        this.times = times;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each Time is written through its own writeToParcel and later rebuilt with Time.CREATOR.
        dest.writeTypedList(times);
        // writeValue tags the value with its type, so a null day survives the round trip.
        dest.writeValue(day);
    }
    
    public static final Creator<ForceStoreOffline> CREATOR = new Creator<ForceStoreOffline>() {
        @Override
        public ForceStoreOffline createFromParcel(Parcel in) {
            return new ForceStoreOffline(in);
        }
        
        @Override
        public ForceStoreOffline[] newArray(int size) {
            return new ForceStoreOffline[size];
        }
    };
}
