/*
 * Gson fills one list of Day spans for each weekday key, MON to SUN, and a day missing from the
 * JSON stays null. isDaySlotsNull and getDaysSlotsMap both test each list for null, so they treat
 * an empty list as a given day. The Parcelable methods write and read the seven lists in the same
 * weekday order.
 */
package com.torlevex.api.model.others;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * When a product or deal is available, as spans of each weekday. No day given at all means
 * always available.
 */
public class DaySlots implements Parcelable {

    @SerializedName("MON")
    @Expose
    public List<Day> mon;
    @SerializedName("TUE")
    @Expose
    public List<Day> tue;
    @SerializedName("WED")
    @Expose
    public List<Day> wed;
    @SerializedName("THU")
    @Expose
    public List<Day> thu;
    @SerializedName("FRI")
    @Expose
    public List<Day> fri;
    @SerializedName("SAT")
    @Expose
    public List<Day> sat;
    @SerializedName("SUN")
    @Expose
    public List<Day> sun;

    /**
     * Reads the seven lists in the order writeToParcel writes them, Monday to Sunday.
     * createTypedArrayList returns null for a list that was written as null, so "not given" and
     * "empty" stay distinct after the round trip.
     */
    public DaySlots(Parcel in) {
        mon = in.createTypedArrayList(Day.CREATOR);
        tue = in.createTypedArrayList(Day.CREATOR);
        wed = in.createTypedArrayList(Day.CREATOR);
        thu = in.createTypedArrayList(Day.CREATOR);
        fri = in.createTypedArrayList(Day.CREATOR);
        sat = in.createTypedArrayList(Day.CREATOR);
        sun = in.createTypedArrayList(Day.CREATOR);
    }

    public List<Day> getMon() {
        return mon;
    }

    public List<Day> getTue() {
        return tue;
    }

    public List<Day> getWed() {
        return wed;
    }

    public List<Day> getThu() {
        return thu;
    }

    public List<Day> getFri() {
        return fri;
    }

    public List<Day> getSat() {
        return sat;
    }

    public List<Day> getSun() {
        return sun;
    }

    /**
     * True when no weekday has spans given.
     */
    public boolean isDaySlotsNull() {
        // Checks only for null. For example, with mon = [] and every other day null, the result is
        // false, because an empty list counts as given.
        return mon == null && tue == null && wed == null && thu == null && fri == null && sat == null && sun == null;
    }

    /**
     * The spans by upper-case three-letter weekday ("MON".."SUN"); a day without spans is absent.
     */
    public Map<String, List<Day>> getDaysSlotsMap() {
        // A HashMap, so iteration follows no weekday order. The map holds the field lists
        // themselves, not copies. For example, with mon and fri set and the rest null, the map has
        // two entries, "MON" and "FRI".
        Map<String, List<Day>> map = new HashMap<>();
        if (mon != null) map.put("MON", mon);
        if (tue != null) map.put("TUE", tue);
        if (wed != null) map.put("WED", wed);
        if (thu != null) map.put("THU", thu);
        if (fri != null) map.put("FRI", fri);
        if (sat != null) map.put("SAT", sat);
        if (sun != null) map.put("SUN", sun);
        return map;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList records a null list as absent rather than as zero entries. The seven
        // calls must keep this order to match the constructor.
        dest.writeTypedList(mon);
        dest.writeTypedList(tue);
        dest.writeTypedList(wed);
        dest.writeTypedList(thu);
        dest.writeTypedList(fri);
        dest.writeTypedList(sat);
        dest.writeTypedList(sun);
    }

    /**
     * Rebuilds a DaySlots through the Parcel constructor.
     */
    public static final Creator<DaySlots> CREATOR = new Creator<DaySlots>() {
        @Override
        public DaySlots createFromParcel(Parcel in) {
            return new DaySlots(in);
        }

        @Override
        public DaySlots[] newArray(int size) {
            return new DaySlots[size];
        }
    };
}
