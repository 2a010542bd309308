package com.sydevan.me.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Cancels the order whose card payment the user left.
 */
public class NoonPayCancelIdModel {

    @Expose
    @SerializedName("orderId")
    public String orderId;

    public NoonPayCancelIdModel(String orderId) {
        this.orderId = orderId;
    }
}
