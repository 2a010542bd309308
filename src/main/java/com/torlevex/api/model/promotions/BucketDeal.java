/*
 * Gson fills the coupon list from the "coupons" key, and setCoupons can replace it.
 */
package com.torlevex.api.model.promotions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sydevan.me.data.model.promotions.Deal;
import java.util.List;

/**
 * The coupons shown together in the coupon list.
 */
public class BucketDeal {

    @SerializedName("coupons")
    @Expose
    public List<Deal> coupons;

    /**
     * Keeps the caller's list itself, so later changes to that list show here.
     */
    public void setCoupons(List<Deal> coupons) {
        this.coupons = coupons;
    }
}
