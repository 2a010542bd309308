/*
 * Adds to BaseResponse an order id and reference, a redirection URL and a boolean flag, each
 * filled by Gson from its JSON key; it has no logic of its own.
 */
package com.sydevan.me.data.model.ato_bsp;

import com.sydevan.me.data.model.BaseResponse;

import com.google.gson.annotations.SerializedName;

public class NoonpayRetryData extends BaseResponse {

    @SerializedName("orderId")
    public String orderId;
    @SerializedName("orderRef")
    public String orderRef;
    @SerializedName("noonpayRedirectionUrl")
    public String noonpayRedirectionUrl;
    /**
     * A primitive boolean, so a missing key leaves false; its getter uses the is-prefix form,
     * isLightningPayEnable.
     */
    @SerializedName("lightningPayEnable")
    public boolean lightningPayEnable;


    public String getNoonpayRedirectionUrl() {
        return noonpayRedirectionUrl;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderRef() {
        return orderRef;
    }

    public boolean isLightningPayEnable() {
        return lightningPayEnable;
    }

    public void setLightningPayEnable(boolean lightningPayEnable) {
        this.lightningPayEnable = lightningPayEnable;
    }

    public void setNoonpayRedirectionUrl(String noonpayRedirectionUrl) {
        this.noonpayRedirectionUrl = noonpayRedirectionUrl;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderRef(String orderRef) {
        this.orderRef = orderRef;
    }
}
