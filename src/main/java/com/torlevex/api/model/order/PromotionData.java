package com.torlevex.api.model.order;

import com.google.gson.annotations.SerializedName;

/**
 * The promotion an order used: its coupon code.
 */
public class PromotionData {

    @SerializedName("couponCode")
    private String couponCode;

    public String getCouponCode() {
        return couponCode;
    }
}
