/*
 * Holds the display text for each coupon outcome, one String per reason, read by Gson from the
 * country settings. Its ten keys are the same as those of CouponErrorReasons, so the reason
 * matched by code there names the getter to call here; for example a code equal to
 * getDateExpired() there pairs with getDateExpired() here.
 */
package com.torlevex.api.model.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Country setting: the message shown for each reason a coupon is refused.
 */
public class PromotionErrorMessage {

    /**
     * A key missing from the JSON leaves its String null, so callers need a fallback before
     * showing it.
     */
    @SerializedName("ok")
    @Expose
    public String ok;

    @SerializedName("dateExpired")
    @Expose
    public String dateExpired;

    @SerializedName("slotUnavailable")
    @Expose
    public String slotUnavailable;

    @SerializedName("usageExpired")
    @Expose
    public String usageExpired;

    @SerializedName("freeShipping")
    @Expose
    public String freeShipping;

    @SerializedName("flatShipping")
    @Expose
    public String flatShipping;

    @SerializedName("serviceTypeNotAvailable")
    @Expose
    public String serviceTypeNotAvailable;

    @SerializedName("subTotal")
    @Expose
    public String subTotal;

    @SerializedName("mov")
    @Expose
    public String mov;

    @SerializedName("freeItem")
    @Expose
    public String freeItem;

    public String getOk() {
        return ok;
    }

    public String getDateExpired() {
        return dateExpired;
    }

    public String getSlotUnavailable() {
        return slotUnavailable;
    }

    public String getUsageExpired() {
        return usageExpired;
    }

    public String getFreeShipping() {
        return freeShipping;
    }

    public String getFlatShipping() {
        return flatShipping;
    }

    public String getServiceTypeNotAvailable() {
        return serviceTypeNotAvailable;
    }

    public String getSubTotal() {
        return subTotal;
    }

    public String getMov() {
        return mov;
    }

    public String getFreeItem() {
        return freeItem;
    }
}
