/*
 * Holds an int cart limit with en and ar strings read from the JSON keys ltoCartLimit, En and Ar,
 * and passes them as a Parcelable. The Parcel constructor and writeToParcel handle the int first,
 * then en, then ar. Both must keep that order or the values land in the wrong fields.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LtoDealCartItemsLimitExceed implements Parcelable {

    @Expose
    @SerializedName("ltoCartLimit")
    public int ltoCartLimit;
    @Expose
    @SerializedName("En")
    public String en;
    @Expose
    @SerializedName("Ar")
    public String ar;

    /**
     * Reads in exactly the order writeToParcel writes.
     */
    public LtoDealCartItemsLimitExceed(Parcel in) {
        ltoCartLimit = in.readInt();
        en = in.readString();
        ar = in.readString();
    }

    public static final Creator<LtoDealCartItemsLimitExceed> CREATOR = new Creator<LtoDealCartItemsLimitExceed>() {
        @Override
        public LtoDealCartItemsLimitExceed createFromParcel(Parcel in) {
            return new LtoDealCartItemsLimitExceed(in);
        }

        @Override
        public LtoDealCartItemsLimitExceed[] newArray(int size) {
            return new LtoDealCartItemsLimitExceed[size];
        }
    };

    public String getAr() {
        return ar;
    }

    public String getEn() {
        return en;
    }

    public int getLtoCartLimit() {
        return ltoCartLimit;
    }

    public void setAr(String ar) {
        this.ar = ar;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public void setLtoCartLimit(int ltoCartLimit) {
        this.ltoCartLimit = ltoCartLimit;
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
        dest.writeInt(ltoCartLimit);
        dest.writeString(en);
        dest.writeString(ar);
    }
}
