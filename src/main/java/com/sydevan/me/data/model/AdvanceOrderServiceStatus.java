/*
 * Describes the status of one advance-order service type: its type name, enable and visible flags,
 * and a list of integers under PAYMENT_METHODS, all under upper-case JSON keys except type. None
 * of the fields carry @Expose, so a Gson set to require that annotation would leave them all
 * unset.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class AdvanceOrderServiceStatus implements Parcelable {

    @SerializedName("type")
    public String type;


    @SerializedName("ENABLE")
    public boolean enable;

    @SerializedName("VISIBLE")
    public boolean visible;



    @SerializedName("PAYMENT_METHODS")
    public List<Integer> paymentMethods;


    /**
     * Always creates a new ArrayList before readList fills it, so paymentMethods is never null
     * after reading from a parcel; readList needs Integer's class loader to rebuild the boxed
     * values.
     */
    public AdvanceOrderServiceStatus(Parcel in) {
        type = in.readString();
        enable = in.readByte() != 0;
        visible = in.readByte() != 0;
        paymentMethods = new ArrayList<>();
        in.readList(paymentMethods, Integer.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeByte((byte) (enable ? 1 : 0));
        dest.writeByte((byte) (visible ? 1 : 0));
        // Writes the booleans as single bytes before the list, matching the constructor's read
        // order.
        dest.writeList(paymentMethods);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AdvanceOrderServiceStatus> CREATOR = new Creator<AdvanceOrderServiceStatus>() {
        @Override
        public AdvanceOrderServiceStatus createFromParcel(Parcel in) {
            return new AdvanceOrderServiceStatus(in);
        }

        @Override
        public AdvanceOrderServiceStatus[] newArray(int size) {
            return new AdvanceOrderServiceStatus[size];
        }
    };

    /**
     * Empty constructor for direct creation, while the parcel path goes through the Parcel
     * constructor.
     */
    public AdvanceOrderServiceStatus() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Returns the live list, so callers that modify it change this object.
     */
    public List<Integer> getPaymentMethods() {
        return paymentMethods;
    }

    public void setPaymentMethods(List<Integer> paymentMethods) {
        this.paymentMethods = paymentMethods;
    }
}
