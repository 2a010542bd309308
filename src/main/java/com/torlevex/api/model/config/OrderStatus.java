/*
 * Holds the texts for one step of an order in two variants, by how the order is paid, and is what
 * each status field of OrderStatusMap points to. The parcel form writes codDetail then cardDetail
 * as nested OrderStatusDetails, and the Parcel constructor reads them back in that same order.
 */
package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Texts of one order status, for cash-on-delivery and for card orders.
 */
public class OrderStatus implements Parcelable {

    @SerializedName("codDetail")
    @Expose
    public OrderStatusDetails codDetail;

    @SerializedName("cardDetail")
    @Expose
    public OrderStatusDetails cardDetail;

    /**
     * The read order must mirror writeToParcel; swapping the two reads would hand cash-on-delivery
     * texts to card orders without any error, since both have the same type.
     */
    public OrderStatus(Parcel in) {
        codDetail = in.readParcelable(OrderStatusDetails.class.getClassLoader());
        cardDetail = in.readParcelable(OrderStatusDetails.class.getClassLoader());
    }

    public OrderStatusDetails getCodDetail() {
        return codDetail;
    }

    public OrderStatusDetails getCardDetail() {
        return cardDetail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(codDetail, flags);
        dest.writeParcelable(cardDetail, flags);
    }

    public static final Creator<OrderStatus> CREATOR = new Creator<OrderStatus>() {
        @Override
        public OrderStatus createFromParcel(Parcel in) {
            return new OrderStatus(in);
        }

        @Override
        public OrderStatus[] newArray(int size) {
            return new OrderStatus[size];
        }
    };
}
