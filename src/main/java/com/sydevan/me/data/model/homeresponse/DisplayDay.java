/*
 * Maps each weekday key, MON to SUN, to a list of Time entries and carries them through a Parcel
 * as seven typed lists. Medium holds one of these and parcels it as a nested Parcelable. The
 * constructor and writeToParcel both go Monday to Sunday, and isEmpty treats a day as present
 * whenever its list is non-null.
 */
package com.sydevan.me.data.model.homeresponse;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DisplayDay implements Parcelable {

    @SerializedName("MON")
    @Expose
    public List<Time> mon;
    @SerializedName("TUE")
    @Expose
    public List<Time> tue;
    @SerializedName("WED")
    @Expose
    public List<Time> wed;
    @SerializedName("THU")
    @Expose
    public List<Time> thu;
    @SerializedName("FRI")
    @Expose
    public List<Time> fri;
    @SerializedName("SAT")
    @Expose
    public List<Time> sat;
    @SerializedName("SUN")
    @Expose
    public List<Time> sun;


    /**
     * Reads the seven lists Monday first and Sunday last, matching writeToParcel; a day that was
     * written as null comes back as null from createTypedArrayList, so isEmpty gives the same
     * answer after a round trip.
     */
    public DisplayDay(Parcel in) {
        mon = in.createTypedArrayList(Time.CREATOR);
        tue = in.createTypedArrayList(Time.CREATOR);
        wed = in.createTypedArrayList(Time.CREATOR);
        thu = in.createTypedArrayList(Time.CREATOR);
        fri = in.createTypedArrayList(Time.CREATOR);
        sat = in.createTypedArrayList(Time.CREATOR);
        sun = in.createTypedArrayList(Time.CREATOR);
    }

    public static final Creator<DisplayDay> CREATOR = new Creator<DisplayDay>() {
        @Override
        public DisplayDay createFromParcel(Parcel in) {
            return new DisplayDay(in);
        }

        @Override
        public DisplayDay[] newArray(int size) {
            return new DisplayDay[size];
        }
    };

    public List<Time> getFri() {
        return fri;
    }

    public List<Time> getMon() {
        return mon;
    }

    public List<Time> getSat() {
        return sat;
    }

    public List<Time> getSun() {
        return sun;
    }

    public List<Time> getThu() {
        return thu;
    }

    public List<Time> getTue() {
        return tue;
    }

    public List<Time> getWed() {
        return wed;
    }

    /**
     * True only when all seven day fields are null. A day holding an empty list still counts as
     * present, so a JSON object such as {"MON": []} makes this return false.
     */
    public boolean isEmpty() {
        return sun == null && mon == null && tue == null &&
                wed == null && thu == null && fri == null && sat == null;
    }

    public void setFri(List<Time> fri) {
        this.fri = fri;
    }

    public void setMon(List<Time> mon) {
        this.mon = mon;
    }

    public void setSat(List<Time> sat) {
        this.sat = sat;
    }

    public void setSun(List<Time> sun) {
        this.sun = sun;
    }

    public void setThu(List<Time> thu) {
        this.thu = thu;
    }

    public void setTue(List<Time> tue) {
        this.tue = tue;
    }

    public void setWed(List<Time> wed) {
        this.wed = wed;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes Monday through Sunday in the order the Parcel constructor reads them; writeTypedList
     * writes null for a day whose list is null, and that null comes back on reading.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(mon);
        parcel.writeTypedList(tue);
        parcel.writeTypedList(wed);
        parcel.writeTypedList(thu);
        parcel.writeTypedList(fri);
        parcel.writeTypedList(sat);
        parcel.writeTypedList(sun);
    }
}
