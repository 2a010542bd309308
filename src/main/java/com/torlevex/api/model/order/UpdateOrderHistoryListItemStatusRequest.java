/*
 * Gson writes this request body from orderId and status, which the constructor sets.
 */
package com.torlevex.api.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Marks an order of the list as seen.
 */
public class UpdateOrderHistoryListItemStatusRequest {

    @SerializedName("orderId")
    @Expose
    public String orderId;

    @SerializedName("status")
    @Expose
    public Boolean status;

    /**
     * status is a boxed Boolean, so null is accepted. Gson's default settings leave a null field
     * out of the JSON.
     */
    public UpdateOrderHistoryListItemStatusRequest(String orderId, Boolean status) {
        this.orderId = orderId;
        this.status = status;
    }
}
