/*
 * Holds one entry of a delivery breakup: a type string, a float value and a GoGreenHeading label,
 * mapped to JSON keys. The only constructor takes a Parcel. Parcels store the string, then the
 * float, then the nested label as a Parcelable, and read them back in that order.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeliveryBreakupModel implements Parcelable {
    
    @SerializedName("type")
    @Expose
    public String type;
    @SerializedName("value")
    @Expose
    public float value;
    @SerializedName("label")
    @Expose
    public GoGreenHeading label;
    
    public DeliveryBreakupModel(Parcel in) {
        type = in.readString();
        value = in.readFloat();
        // The nested label is read with GoGreenHeading's class loader so its own CREATOR can be
        // found. A label written as null comes back as null.
        label = in.readParcelable(GoGreenHeading.class.getClassLoader());
    }
    
    public GoGreenHeading getLabel() {
        return label;
    }
    
    public String getType() {
        return type;
    }
    
    public float getValue() {
        return value;
    }
    
    public void setLabel(GoGreenHeading label) {
        this.label = label;
    }
    
    public void setType(String type) {
        this.type = type;
    }
    
    public void setValue(float value) {
        this.value = value;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeFloat(value);
        // Passes the caller's flags on to the nested label's own writeToParcel.
        dest.writeParcelable(label, flags);
    }
    
    /**
     * Rebuilds instances through the Parcel constructor. newArray returns an array of nulls.
     */
    public static final Creator<DeliveryBreakupModel> CREATOR = new Creator<DeliveryBreakupModel>() {
        @Override
        public DeliveryBreakupModel createFromParcel(Parcel in) {
            return new DeliveryBreakupModel(in);
        }
        
        @Override
        public DeliveryBreakupModel[] newArray(int size) {
            return new DeliveryBreakupModel[size];
        }
    };
}
