package com.torlevex.arc.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of a one-tap card payment: the payment page to open, or that lightning pay runs.
 */
public class OneClickDataInfo {

    @SerializedName("noonpayRedirectionUrl")
    @Expose
    public String noonpayRedirectionUrl;

    @SerializedName("lightningPayEnable")
    @Expose
    public boolean lightningPayEnable;

    public String getNoonpayRedirectionUrl() {
        return noonpayRedirectionUrl;
    }

    public boolean getLightningPayEnable() {
        return lightningPayEnable;
    }
}
