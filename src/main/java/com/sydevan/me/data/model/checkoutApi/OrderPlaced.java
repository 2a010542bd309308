/*
 * Wraps the server's reply to placing an order, made up of the next cart id, the placed OrderInfo,
 * a redirection URL and a flag, and lets it pass between Android components as a Parcelable. The
 * Parcel constructor reads in the same order writeToParcel writes, and that order differs from the
 * declaration order.
 */
package com.sydevan.me.data.model.checkoutApi;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderPlaced implements Parcelable
{
    @Expose
    @SerializedName("newCartId")
    public String newCartId;
    @Expose
    @SerializedName("orderInfo")
    public OrderInfo orderInfo;
    @Expose
    @SerializedName("noonpayRedirectionUrl")
    public String noonpayRedirectionUrl;
    @Expose
    @SerializedName("firestoreEnable")
    public boolean firestoreEnable;

    public String getNewCartId() {
        return newCartId;
    }

    public void setNewCartId(String newCartId) {
        this.newCartId = newCartId;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public String getNoonpayRedirectionUrl() {
        return noonpayRedirectionUrl;
    }

    public void setNoonpayRedirectionUrl(String noonpayRedirectionUrl) {
        this.noonpayRedirectionUrl = noonpayRedirectionUrl;
    }

    public boolean isFirestoreEnable() {
        return firestoreEnable;
    }

    public void setFirestoreEnable(boolean firestoreEnable) {
        this.firestoreEnable = firestoreEnable;
    }

    /**
     * The order here is newCartId, noonpayRedirectionUrl, orderInfo and then the flag. It must
     * match writeToParcel exactly because the Parcel stores no field names.
     */
    public OrderPlaced(Parcel in) {
        newCartId = in.readString();
        noonpayRedirectionUrl = in.readString();
        // The nested order is rebuilt through OrderInfo's CREATOR, found via its class loader; a
        // null written there comes back null.
        orderInfo = in.readParcelable(OrderInfo.class.getClassLoader());
        // The flag is stored as a byte, and nonzero means true.
        firestoreEnable = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(newCartId);
        parcel.writeString(noonpayRedirectionUrl);
        parcel.writeParcelable(orderInfo, i);
        parcel.writeByte((byte) (firestoreEnable ? 1 : 0));
    }

    public static final Creator<OrderPlaced> CREATOR = new Creator<OrderPlaced>() {
        @Override
        public OrderPlaced createFromParcel(Parcel in) {
            return new OrderPlaced(in);
        }

        @Override
        public OrderPlaced[] newArray(int size) {
            return new OrderPlaced[size];
        }
    };


}
