package com.torlevex.api.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One step of an order's status history as the store system logged it.
 */
public class SdmOrderStatusLog {

    @Expose
    @SerializedName("sdmOrderStatusValue")
    public String sdmOrderStatusValue;

    @Expose
    @SerializedName("updatedAt")
    public Long updatedAt;

    public String getSdmOrderStatusValue() {
        return sdmOrderStatusValue;
    }

    public Long getUpdatedAt() {
        return updatedAt;
    }
}
