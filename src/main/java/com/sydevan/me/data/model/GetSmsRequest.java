package com.sydevan.me.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Asks for an order's status by SMS to the signed-in user's number. Every caller hands it the order's id
 * (OrderStatusFragment and its brand subclass, through PendingOrderViewModel.cancelOrder(orderNo)).
 */
public class GetSmsRequest {

    @Expose
    @SerializedName("orderId")
    public String orderId;

    public GetSmsRequest(String orderId) {
        this.orderId = orderId;
    }
}
