/*
 * Joins a followed order's id and current status with its full OrderInfo and two timestamps. All
 * are plain fields with getters and setters that Gson fills or writes by their exposed names.
 * Nothing here ties status to orderInfo, so code that changes one must set the other itself to
 * keep them matching.
 */
package com.sydevan.me.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;

/**
 * A placed order that is still followed: a row of the pending-order table with the order itself.
 */
public class PendingOrderUIDTO {

    @Expose
    @SerializedName("orderId")
    public String orderId;

    @Expose
    @SerializedName("orderInfo")
    public OrderInfo orderInfo;

    @Expose
    @SerializedName("status")
    public OrderInfo.OrderStatus status;

    /**
     * Being a primitive long, it reads as 0 rather than null when the JSON has no value.
     */
    @Expose
    @SerializedName("createdAt")
    public long createdAt;

    @Expose
    @SerializedName("updatedAt")
    public long updatedAt;

    /**
     * Stored as an int rather than a boolean, so any number fits. Gson fills it from a JSON
     * number, and a missing one gives 0.
     */
    @Expose
    @SerializedName("orderPlaced")
    public int orderPlaced;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public OrderInfo.OrderStatus getStatus() {
        return status;
    }

    public void setStatus(OrderInfo.OrderStatus status) {
        this.status = status;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public int getOrderPlaced() {
        return orderPlaced;
    }

    public void setOrderPlaced(int orderPlaced) {
        this.orderPlaced = orderPlaced;
    }
}
