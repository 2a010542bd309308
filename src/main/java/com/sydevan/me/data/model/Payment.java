/*
 * Carries one payment entry, made up of an amount, a payment method id and a name, that Gson
 * parses from JSON and Android passes between components as a Parcelable. writeToParcel and the
 * Parcel constructor share the order amount, method id, name.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Payment implements Parcelable {

    @SerializedName("amount")
    @Expose
    public float amount;

    @SerializedName("paymentMethodId")
    @Expose
    public int paymentMethodId;

    @SerializedName("name")
    @Expose
    public String name;

    /**
     * Reads in the write order: double, int, then string. Reading the int first would consume half
     * of the double's bytes.
     */
    public Payment(Parcel in) {

        // amount is written as a double in writeToParcel
        amount = (float) in.readDouble();
        paymentMethodId = in.readInt();
        name = in.readString();
    }

    public float getAmount() {
        return amount;
    }

    public String getName() {
        return name;
    }

    public int getPaymentMethodId() {
        return paymentMethodId;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPaymentMethodId(int paymentMethodId) {
        this.paymentMethodId = paymentMethodId;
    }

    public static final Creator<Payment> CREATOR = new Creator<Payment>() {
        @Override
        public Payment createFromParcel(Parcel in) {
            return new Payment(in);
        }

        @Override
        public Payment[] newArray(int size) {
            return new Payment[size];
        }
    };

    /**
     * Returns 0 because nothing in the parcel is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Widening a float to double is exact, so the cast back in the constructor restores the
        // same value; for example, 12.5f goes out as 12.5 and comes back as 12.5f.
        dest.writeDouble(amount);
        dest.writeInt(paymentMethodId);
        dest.writeString(name);
    }

}
