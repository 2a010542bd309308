/*
 * Wraps the payload of a test case, here a single CheckoutCancelMsg under the JSON key
 * checkoutCancelMsg, and writes it into a Parcel as a nested Parcelable.
 */
package com.sydevan.me.data.model.ab_test;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TestData implements Parcelable {

    @SerializedName("checkoutCancelMsg")
    public CheckoutCancelMsg checkoutCancelMsg;

    public TestData(Parcel in) {
        // Reads back what writeToParcel stored with writeParcelable; the class loader lets the
        // stored class name resolve to CheckoutCancelMsg, and a null message stays null.
        checkoutCancelMsg = in.readParcelable(CheckoutCancelMsg.class.getClassLoader());
    }

    public CheckoutCancelMsg getCheckoutCancelMsg() {
        return checkoutCancelMsg;
    }

    public void setCheckoutCancelMsg(CheckoutCancelMsg checkoutCancelMsg) {
        this.checkoutCancelMsg = checkoutCancelMsg;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(checkoutCancelMsg, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TestData> CREATOR = new Creator<TestData>() {
        @Override
        public TestData createFromParcel(Parcel in) {
            return new TestData(in);
        }

        @Override
        public TestData[] newArray(int size) {
            return new TestData[size];
        }
    };
}
