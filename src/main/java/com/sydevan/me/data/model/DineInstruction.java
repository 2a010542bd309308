/*
 * Holds a placeholder and a note string mapped to JSON keys, and passes them through Parcels. The
 * only constructor takes a Parcel. Both parceling methods use the order placeholder then note.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DineInstruction implements Parcelable {
    
    @SerializedName("placeholder")
    @Expose
    public String placeholder;
    @SerializedName("note")
    @Expose
    public String note;
    
    /**
     * Reads placeholder before note to match writeToParcel. Swapping either side would swap the
     * two texts.
     */
    public DineInstruction(Parcel in) {
        placeholder = in.readString();
        note = in.readString();
    }
    
    public String getNote() {
        return note;
    }
    
    public String getPlaceholder() {
        return placeholder;
    }
    
    public void setNote(String note) {
        this.note = note;
    }
    
    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order defines the layout the Parcel constructor expects.
        dest.writeString(placeholder);
        dest.writeString(note);
    }
    
    /**
     * Rebuilds a DineInstruction through the Parcel constructor. newArray gives an array of nulls.
     */
    public static final Creator<DineInstruction> CREATOR = new Creator<DineInstruction>() {
        @Override
        public DineInstruction createFromParcel(Parcel in) {
            return new DineInstruction(in);
        }
        
        @Override
        public DineInstruction[] newArray(int size) {
            return new DineInstruction[size];
        }
    };
}
