/*
 * Holds one coupon record that Gson binds from JSON. Each field carries @SerializedName for its
 * JSON key and @Expose, so a Gson set to honour @Expose reads and writes all eight fields. The
 * class has no logic of its own, and callers can read the same values through either the getters
 * or the public fields.
 */
package com.sydevan.me.data.model.categoryspecificcoupon;

import com.sydevan.me.data.model.promotions.Condition;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CategorySpecificCouponModel {
    @SerializedName("activeFlag")
    @Expose
    public Integer activeFlag;
    @SerializedName("condition")
    @Expose
    public List<Condition> condition;
    @SerializedName("couponCode")
    @Expose
    public String couponCode;
    @SerializedName("couponType")
    @Expose
    public String couponType;
    @SerializedName("maxDiscountAmt")
    @Expose
    public Double maxDiscountAmt;
    /**
     * minCartAmount is a primitive double bound to the key "minCartAmt", while maxDiscountAmt is a
     * boxed Double. When a key is absent, maxDiscountAmt stays null but minCartAmount stays 0.0,
     * so a missing minimum and a zero minimum look the same to callers.
     */
    @SerializedName("minCartAmt")
    @Expose
    public double minCartAmount;
    @SerializedName("promotionType")
    @Expose
    public String promotionType;
    @SerializedName("type")
    @Expose
    public String type;

    public Integer getActiveFlag() {
        return activeFlag;
    }

    public List<Condition> getCondition() {
        return condition;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public String getCouponType() {
        return couponType;
    }

    public Double getMaxDiscountAmt() {
        return maxDiscountAmt;
    }

    public double getMinCartAmount() {
        return minCartAmount;
    }

    public String getPromotionType() {
        return promotionType;
    }

    public String getType() {
        return type;
    }

    public void setActiveFlag(Integer activeFlag) {
        this.activeFlag = activeFlag;
    }

    public void setCondition(List<Condition> condition) {
        this.condition = condition;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public void setMaxDiscountAmt(Double maxDiscountAmt) {
        this.maxDiscountAmt = maxDiscountAmt;
    }

    public void setMinCartAmount(double minCartAmount) {
        this.minCartAmount = minCartAmount;
    }

    public void setPromotionType(String promotionType) {
        this.promotionType = promotionType;
    }

    public void setType(String type) {
        this.type = type;
    }
}
