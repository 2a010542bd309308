/*
 * Holds the top-level payment data object: Gson maps the apiVersion, apiVersionMinor and
 * paymentMethodData JSON keys onto its fields, and it implements Parcelable so it can be passed
 * between Android components. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them: the two ints, then the nested PaymentMethodData, which rebuilds
 * itself through its own CREATOR.
 */
package com.sydevan.me.googlepayment;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentDataModel implements Parcelable {

    @SerializedName("apiVersionMinor")
    @Expose
    private int apiVersionMinor;
    @SerializedName("apiVersion")
    @Expose
    private int apiVersion;
    @SerializedName("paymentMethodData")
    @Expose
    private PaymentMethodData paymentMethodData;

    public PaymentDataModel() {
    }

    /**
     * Android uses this CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<PaymentDataModel> CREATOR = new Creator<PaymentDataModel>() {
        @Override
        public PaymentDataModel createFromParcel(Parcel in) {
            return new PaymentDataModel(in);
        }
        @Override
        public PaymentDataModel[] newArray(int size) {
            return new PaymentDataModel[size];
        }
    };

    /**
     * Must mirror writeToParcel; swapping the two readInt calls would silently exchange the minor
     * and major version numbers.
     */
    public PaymentDataModel(Parcel in) {
        apiVersionMinor = in.readInt();
        apiVersion = in.readInt();
        paymentMethodData = in.readParcelable(PaymentMethodData.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(apiVersionMinor);
        parcel.writeInt(apiVersion);
        parcel.writeParcelable(paymentMethodData, i);
    }

}
