/*
 * Holds feedback reason lists in English and Arabic under the JSON keys En and Ar. getReasons
 * returns one of them based on AppPreferences.isArabicLocale. Parcels store the English list, then
 * the Arabic list. The only constructor takes a Parcel.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.shared.AppPreferences;

import java.util.ArrayList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeedbackReasons implements Parcelable {
    
    @SerializedName("En")
    @Expose
    public ArrayList<String> reasonsEn;
    @SerializedName("Ar")
    @Expose
    public ArrayList<String> reasonsAr;
    
    public FeedbackReasons(Parcel in) {
        // Reads English before Arabic to match writeToParcel. A list written as null reads back as
        // null.
        reasonsEn = in.createStringArrayList();
        reasonsAr = in.createStringArrayList();
    }
    
    public ArrayList<String> getReasons() {
        // Returns the stored list itself, not a copy, so edits by the caller change this object.
        return AppPreferences.getInstance().isArabicLocale() ? getReasonsAr() : getReasonsEn();
    }
    
    public ArrayList<String> getReasonsAr() {
        return reasonsAr;
    }
    
    public ArrayList<String> getReasonsEn() {
        return reasonsEn;
    }
    
    public void setReasonsAr(ArrayList<String> reasonsAr) {
        this.reasonsAr = reasonsAr;
    }
    
    public void setReasonsEn(ArrayList<String> reasonsEn) {
        this.reasonsEn = reasonsEn;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must stay English then Arabic for the Parcel constructor.
        dest.writeStringList(reasonsEn);
        dest.writeStringList(reasonsAr);
    }
    
    /**
     * Rebuilds instances through the Parcel constructor. newArray returns nulls.
     */
    public static final Creator<FeedbackReasons> CREATOR = new Creator<FeedbackReasons>() {
        @Override
        public FeedbackReasons createFromParcel(Parcel in) {
            return new FeedbackReasons(in);
        }
        
        @Override
        public FeedbackReasons[] newArray(int size) {
            return new FeedbackReasons[size];
        }
    };
}
