/*
 * Holds an int item limit with en and ar strings from the JSON keys ltoItemLimit, En and Ar, and
 * passes them as a Parcelable. Reading in the Parcel constructor and writing in writeToParcel both
 * go int, then en, then ar, and must stay matched.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LtoDealItemQtyExceed implements Parcelable {

    @Expose
    @SerializedName("ltoItemLimit")
    public int ltoItemLimit;
    @Expose
    @SerializedName("En")
    public String en;
    @Expose
    @SerializedName("Ar")
    public String ar;

    /**
     * Reads in exactly the order writeToParcel writes.
     */
    public LtoDealItemQtyExceed(Parcel in) {
        ltoItemLimit = in.readInt();
        en = in.readString();
        ar = in.readString();
    }

    public static final Creator<LtoDealItemQtyExceed> CREATOR = new Creator<LtoDealItemQtyExceed>() {
        @Override
        public LtoDealItemQtyExceed createFromParcel(Parcel in) {
            return new LtoDealItemQtyExceed(in);
        }

        @Override
        public LtoDealItemQtyExceed[] newArray(int size) {
            return new LtoDealItemQtyExceed[size];
        }
    };

    public String getAr() {
        return ar;
    }

    public String getEn() {
        return en;
    }

    public int getLtoItemLimit() {
        return ltoItemLimit;
    }

    public void setAr(String ar) {
        this.ar = ar;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public void setLtoItemLimit(int ltoItemLimit) {
        this.ltoItemLimit = ltoItemLimit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the limit, then en, then ar. A null string round-trips as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ltoItemLimit);
        dest.writeString(en);
        dest.writeString(ar);
    }
}
