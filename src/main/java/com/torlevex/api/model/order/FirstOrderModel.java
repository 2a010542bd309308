package com.torlevex.api.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * How many orders the user has placed (0 before the first order).
 */
public class FirstOrderModel {

    @Expose
    @SerializedName("orderCount")
    public int orderCount;

    public FirstOrderModel(int orderCount) {
        this.orderCount = orderCount;
    }

    public int getOrderCount() {
        return orderCount;
    }
}
