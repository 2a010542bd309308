/*
 * Describes one service's order progress for the order screen: an image plus six status steps from
 * pending through confirmed, being prepared, ready and on the way to delivered, each an
 * OrderStatus with cash and card texts. ThankYouPagePrepTextModel holds one map per service and
 * DineInOrderText two, so the same shape serves every service. Parcelling writes the image as a
 * string first and then the six steps as nested parcelables.
 */
package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Texts and image of each status of an order of one service.
 */
public class OrderStatusMap implements Parcelable {

    @SerializedName("imageUrl")
    @Expose
    public String imageUrl;

    @SerializedName("pendingStatus")
    @Expose
    public OrderStatus pendingStatus;

    @SerializedName("confirmedStatus")
    @Expose
    public OrderStatus confirmedStatus;

    @SerializedName("beingPreparedStatus")
    @Expose
    public OrderStatus beingPreparedStatus;

    @SerializedName("readyStatus")
    @Expose
    public OrderStatus readyStatus;

    @SerializedName("onthewayStatus")
    @Expose
    public OrderStatus onthewayStatus;

    @SerializedName("deliveredStatus")
    @Expose
    public OrderStatus deliveredStatus;

    /**
     * The read order must match writeToParcel exactly: the string comes first, then the six
     * statuses in step order. Since all six share one type, reading them in another order would
     * raise no error and would assign texts to the wrong step.
     */
    public OrderStatusMap(Parcel in) {
        imageUrl = in.readString();
        pendingStatus = in.readParcelable(OrderStatus.class.getClassLoader());
        confirmedStatus = in.readParcelable(OrderStatus.class.getClassLoader());
        beingPreparedStatus = in.readParcelable(OrderStatus.class.getClassLoader());
        readyStatus = in.readParcelable(OrderStatus.class.getClassLoader());
        onthewayStatus = in.readParcelable(OrderStatus.class.getClassLoader());
        deliveredStatus = in.readParcelable(OrderStatus.class.getClassLoader());
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public OrderStatus getPendingStatus() {
        return pendingStatus;
    }

    public OrderStatus getConfirmedStatus() {
        return confirmedStatus;
    }

    public OrderStatus getBeingPreparedStatus() {
        return beingPreparedStatus;
    }

    public OrderStatus getReadyStatus() {
        return readyStatus;
    }

    public OrderStatus getOnthewayStatus() {
        return onthewayStatus;
    }

    public OrderStatus getDeliveredStatus() {
        return deliveredStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A null step is written as a null parcelable and comes back null, so a service that lacks a
     * step keeps the gap after parcelling.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageUrl);
        dest.writeParcelable(pendingStatus, flags);
        dest.writeParcelable(confirmedStatus, flags);
        dest.writeParcelable(beingPreparedStatus, flags);
        dest.writeParcelable(readyStatus, flags);
        dest.writeParcelable(onthewayStatus, flags);
        dest.writeParcelable(deliveredStatus, flags);
    }

    public static final Creator<OrderStatusMap> CREATOR = new Creator<OrderStatusMap>() {
        @Override
        public OrderStatusMap createFromParcel(Parcel in) {
            return new OrderStatusMap(in);
        }

        @Override
        public OrderStatusMap[] newArray(int size) {
            return new OrderStatusMap[size];
        }
    };
}
