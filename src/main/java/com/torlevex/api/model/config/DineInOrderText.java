/*
 * Splits dine-in status texts by how the order is served, each side a full OrderStatusMap from
 * pending to delivered. It is parcelled so it can travel inside ThankYouPagePrepTextModel; the
 * constructor reads tableService then selfService, the same order writeToParcel writes them, and a
 * change to one must be made in the other.
 */
package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Status texts of a dine-in order, served at the table or self-served.
 */
public class DineInOrderText implements Parcelable {

    @SerializedName("tableService")
    @Expose
    public OrderStatusMap tableService;

    @SerializedName("selfService")
    @Expose
    public OrderStatusMap selfService;

    /**
     * Each read uses OrderStatusMap's class loader; a null written by writeParcelable is read back
     * as null.
     */
    public DineInOrderText(Parcel in) {
        tableService = in.readParcelable(OrderStatusMap.class.getClassLoader());
        selfService = in.readParcelable(OrderStatusMap.class.getClassLoader());
    }

    public OrderStatusMap getTableService() {
        return tableService;
    }

    public OrderStatusMap getSelfService() {
        return selfService;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(tableService, flags);
        dest.writeParcelable(selfService, flags);
    }

    public static final Creator<DineInOrderText> CREATOR = new Creator<DineInOrderText>() {
        @Override
        public DineInOrderText createFromParcel(Parcel in) {
            return new DineInOrderText(in);
        }

        @Override
        public DineInOrderText[] newArray(int size) {
            return new DineInOrderText[size];
        }
    };
}
