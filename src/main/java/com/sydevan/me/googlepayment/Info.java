/*
 * Holds a card network and card details as strings. They are set through the no-argument
 * constructor and the setters, or filled by Gson from the matching JSON keys, and the object
 * passes between Android components as a Parcelable.
 */
package com.sydevan.me.googlepayment;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Info implements Parcelable {

    /**
     * Leaves both fields null until the setters run.
     */
    public Info() {

    }
    // Setters
    public void setCardDetails(String getCardDetails) {
        this.cardDetails = getCardDetails;
    }

    public void setCardNetwork(String getCardNetwork) {
        this.cardNetwork = getCardNetwork;
    }

    @Expose
    @SerializedName("cardNetwork")
    public String cardNetwork;
    @Expose
    @SerializedName("cardDetails")
    public String cardDetails;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // cardNetwork goes first and cardDetails second, the same order the Parcel constructor
        // reads them in.
        parcel.writeString(cardNetwork);
        parcel.writeString(cardDetails);
    }

    public Info(Parcel parcel){

        this.cardNetwork     = parcel.readString();
        this.cardDetails  = parcel.readString();
    }

    public static final Creator<Info> CREATOR = new Creator<Info>() {
        @Override
        public Info createFromParcel(Parcel in) {
            return new Info(in);
        }

        @Override
        public Info[] newArray(int size) {
            return new Info[size];
        }
    };

}
