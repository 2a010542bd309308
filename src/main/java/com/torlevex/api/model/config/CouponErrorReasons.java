/*
 * Maps the numeric code the server sends for each coupon outcome, one Integer per reason, as Gson
 * reads them from the country settings. Its ten keys match one for one the keys of
 * PromotionErrorMessage, which holds the text for each reason, so a code found here can be paired
 * with the message of the same name.
 */
package com.torlevex.api.model.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Country setting: the codes the server gives for each reason a coupon is refused.
 */
public class CouponErrorReasons {

    /**
     * Every field is a boxed Integer: a key missing from the JSON leaves null, so compare with
     * equals or check for null before unboxing.
     */
    @SerializedName("ok")
    @Expose
    public Integer ok;

    @SerializedName("dateExpired")
    @Expose
    public Integer dateExpired;

    @SerializedName("slotUnavailable")
    @Expose
    public Integer slotUnavailable;

    @SerializedName("usageExpired")
    @Expose
    public Integer usageExpired;

    @SerializedName("freeShipping")
    @Expose
    public Integer freeShipping;

    @SerializedName("flatShipping")
    @Expose
    public Integer flatShipping;

    @SerializedName("serviceTypeNotAvailable")
    @Expose
    public Integer serviceTypeNotAvailable;

    @SerializedName("subTotal")
    @Expose
    public Integer subTotal;

    @SerializedName("mov")
    @Expose
    public Integer mov;

    @SerializedName("freeItem")
    @Expose
    public Integer freeItem;

    public Integer getOk() {
        return ok;
    }

    public Integer getDateExpired() {
        return dateExpired;
    }

    public Integer getSlotUnavailable() {
        return slotUnavailable;
    }

    public Integer getUsageExpired() {
        return usageExpired;
    }

    public Integer getFreeShipping() {
        return freeShipping;
    }

    public Integer getFlatShipping() {
        return flatShipping;
    }

    public Integer getServiceTypeNotAvailable() {
        return serviceTypeNotAvailable;
    }

    public Integer getSubTotal() {
        return subTotal;
    }

    public Integer getMov() {
        return mov;
    }

    public Integer getFreeItem() {
        return freeItem;
    }
}
