package com.sydevan.me.data.model.ato_bsp;

import com.sydevan.me.data.model.BaseResponse;

import app.shared.m74;

/**
 * Adds the retry order fields on top of what BaseResponse already holds.
 */
public class NoonpayRetryData extends BaseResponse {

    @m74("orderId")
    public String orderId;
    @m74("orderRef")
    public String orderRef;
    @m74("noonpayRedirectionUrl")
    public String noonpayRedirectionUrl;
    /**
     * A primitive boolean, so an unset value reads false, while the String fields stay null.
     */
    @m74("lightningPayEnable")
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
