/*
 * Gathers the order screen's status texts for every service into one object that Gson fills from
 * the country settings and that can be passed between screens as a Parcelable. Delivery, pickup,
 * carhop and drive-thru each get an OrderStatusMap, dine-in gets a DineInOrderText that splits
 * table and self service, and two single entries cover a delayed order and the after-finish
 * collected question. Parcelling walks this whole tree, each nested type writing its own fields in
 * turn.
 */
package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Country setting: the status texts of the order screen for each service.
 */
public class ThankYouPagePrepTextModel implements Parcelable {

    @SerializedName("deliveryOrder")
    @Expose
    public OrderStatusMap deliveryOrder;

    @SerializedName("pickupOrder")
    @Expose
    public OrderStatusMap pickupOrder;

    @SerializedName("carhopOrder")
    @Expose
    public OrderStatusMap carhopOrder;

    @SerializedName("driveThruOrder")
    @Expose
    public OrderStatusMap driveThruOrder;

    @SerializedName("dineInOrder")
    @Expose
    public DineInOrderText dineInOrder;

    @SerializedName("orderDelay")
    @Expose
    public OrderStatusDetails orderDelay;

    @SerializedName("afterOrderFinished")
    @Expose
    public AfterOrderFinished afterOrderFinished;

    /**
     * Reads the seven fields in writeToParcel's order, each with the class loader of its own type;
     * since four neighbours share OrderStatusMap, a misordered read would silently swap services
     * rather than fail.
     */
    public ThankYouPagePrepTextModel(Parcel in) {
        deliveryOrder = in.readParcelable(OrderStatusMap.class.getClassLoader());
        pickupOrder = in.readParcelable(OrderStatusMap.class.getClassLoader());
        carhopOrder = in.readParcelable(OrderStatusMap.class.getClassLoader());
        driveThruOrder = in.readParcelable(OrderStatusMap.class.getClassLoader());
        dineInOrder = in.readParcelable(DineInOrderText.class.getClassLoader());
        orderDelay = in.readParcelable(OrderStatusDetails.class.getClassLoader());
        afterOrderFinished = in.readParcelable(AfterOrderFinished.class.getClassLoader());
    }

    public OrderStatusMap getDeliveryOrder() {
        return deliveryOrder;
    }

    public OrderStatusMap getPickupOrder() {
        return pickupOrder;
    }

    public OrderStatusMap getCarhopOrder() {
        return carhopOrder;
    }

    public OrderStatusMap getDriveThruOrder() {
        return driveThruOrder;
    }

    public DineInOrderText getDineInOrder() {
        return dineInOrder;
    }

    public OrderStatusDetails getOrderDelay() {
        return orderDelay;
    }

    public AfterOrderFinished getAfterOrderFinished() {
        return afterOrderFinished;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each writeParcelable recurses into the nested object's writeToParcel, so the whole status
     * tree goes into the parcel; a null field is written as null and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(deliveryOrder, flags);
        dest.writeParcelable(pickupOrder, flags);
        dest.writeParcelable(carhopOrder, flags);
        dest.writeParcelable(driveThruOrder, flags);
        dest.writeParcelable(dineInOrder, flags);
        dest.writeParcelable(orderDelay, flags);
        dest.writeParcelable(afterOrderFinished, flags);
    }

    public static final Creator<ThankYouPagePrepTextModel> CREATOR = new Creator<ThankYouPagePrepTextModel>() {
        @Override
        public ThankYouPagePrepTextModel createFromParcel(Parcel in) {
            return new ThankYouPagePrepTextModel(in);
        }

        @Override
        public ThankYouPagePrepTextModel[] newArray(int size) {
            return new ThankYouPagePrepTextModel[size];
        }
    };
}
