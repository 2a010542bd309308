/*
 * Describes how an order was paid: method id, name, amount, group id and code, and a single-click
 * flag, for Gson mapping and Parcel transfer. The nullable method id is written after a leading
 * presence byte so that null survives the round trip. The Parcel constructor must read each value
 * in the order writeToParcel writes it.
 */
package com.sydevan.me.data.model.checkoutApi;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Payment implements Parcelable
{
    /**
     * Boxed so an absent method id stays null, which the Parcel code encodes explicitly.
     */
    @Expose
    @SerializedName("paymentMethodId")
    public Integer paymentMethodId;
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("amount")
    public float amount;
    @Expose
    @SerializedName("paymentMethodGroupId")
    public int paymentMethodGroupId;
    @Expose
    @SerializedName("paymentGroupCode")
    public String paymentGroupCode;
    @Expose
    @SerializedName("singleClickCheckout")
    public boolean singleClickCheckout;

    public Integer getPaymentMethodId() {
        return paymentMethodId;
    }

    public void setPaymentMethodId(Integer paymentMethodId) {
        this.paymentMethodId = paymentMethodId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }
    public int getPaymentMethodGroupId() {
        return paymentMethodGroupId;
    }

    public void setPaymentMethodGroupId(int paymentMethodGroupId) {
        this.paymentMethodGroupId = paymentMethodGroupId;
    }

    public String getPaymentGroupCode() {
        return paymentGroupCode;
    }

    public void setPaymentGroupCode(String paymentGroupCode) {
        this.paymentGroupCode = paymentGroupCode;
    }

    public boolean isSingleClickCheckout() {
        return singleClickCheckout;
    }

    public void setSingleClickCheckout(boolean singleClickCheckout) {
        this.singleClickCheckout = singleClickCheckout;
    }

    public Payment(Parcel in) {
        // A 0 byte means no id follows; otherwise the int id comes next. Example: null writes just
        // 0, while id 7 writes 1 and then 7.
        if (in.readByte() == 0) {
            paymentMethodId = null;
        } else {
            paymentMethodId = in.readInt();
        }

        name = in.readString();
        amount = in.readFloat();
        paymentMethodGroupId = in.readInt();
        paymentGroupCode = in.readString();
        // A nonzero byte reads back as true.
        singleClickCheckout = in.readByte() != 0;
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeInt takes a primitive and cannot carry null, hence the marker byte that the Parcel
        // constructor reads first.
        if (paymentMethodId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(paymentMethodId);
        }

        parcel.writeString(name);
        parcel.writeFloat(amount);
        parcel.writeInt(paymentMethodGroupId);
        parcel.writeString(paymentGroupCode);
        parcel.writeByte((byte) (singleClickCheckout ? 1 : 0));
    }

    /**
     * readParcelable, for example in OrderInfo's Parcel constructor, finds this creator to rebuild
     * a Payment.
     */
    public static final Creator<Payment> CREATOR = new Creator<Payment>() {

        @Override
        public Payment createFromParcel(Parcel source) {
            return new Payment(source);
        }

        @Override
        public Payment[] newArray(int size) {
            return new Payment[size];
        }
    };

}
