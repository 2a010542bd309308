/*
 * Holds one instruction as an int id and a text, which Gson fills from the keys "id" and "text".
 * It can also be written to and rebuilt from a Parcel.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Instructions implements Parcelable {

    @SerializedName("text")
    public String instructionText;

    @SerializedName("id")
    public int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getInstructionText() {
        return instructionText;
    }

    public void setInstructionText(String instructionText) {
        this.instructionText = instructionText;
    }

    /**
     * Reads id before text, the order in which writeToParcel writes them; this differs from the
     * order in which the fields are declared.
     */
    public Instructions(Parcel in) {
        id = in.readInt();
        instructionText = in.readString();
    }

    public static final Creator<Instructions> CREATOR = new Creator<Instructions>() {
        @Override
        public Instructions createFromParcel(Parcel in) {
            return new Instructions(in);
        }

        @Override
        public Instructions[] newArray(int size) {
            return new Instructions[size];
        }
    };

    /**
     * Gives an instance with id 0 and null text for Gson or the setters to fill, since the only
     * other constructor needs a Parcel.
     */
    public Instructions(){

    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeString(instructionText);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
