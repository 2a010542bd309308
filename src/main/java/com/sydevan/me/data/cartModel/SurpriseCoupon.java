package com.sydevan.me.data.cartModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The surprise coupon a cart validation may carry: its code and the rule's name in each language.
 */
public class SurpriseCoupon {

    @SerializedName("couponCode")
    @Expose
    public String couponCode;

    @SerializedName("ruleNameEn")
    @Expose
    public String ruleNameEn;

    @SerializedName("ruleNameAr")
    @Expose
    public String ruleNameAr;

    public String getCouponCode() {
        return couponCode;
    }

    public String getRuleNameEn() {
        return ruleNameEn;
    }

    public String getRuleNameAr() {
        return ruleNameAr;
    }
}
