package com.torlevex.api.model.promotions.validationresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer to a coupon check: whether it applies, else the refusal code.
 */
public class ValidationResponseModel {

    @SerializedName("validate")
    @Expose
    public boolean validate;

    @SerializedName("couponErrRsn")
    @Expose
    public int couponErrRsn;

    public boolean isValidate() {
        return validate;
    }

    public int getCouponErrRsn() {
        return couponErrRsn;
    }
}
