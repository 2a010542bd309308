/*
 * Wraps one Gson-read flag, singleClickCheckout, which starts false and stays false when the JSON
 * omits the key.
 */
package com.sydevan.me.data.model;

import com.google.gson.annotations.SerializedName;

public class PaymentSingleClick {
    @SerializedName("singleClickCheckout")
    public boolean singleClickCheckout = false;

    public boolean getSingleClickCheckout() {
        return singleClickCheckout;
    }

    public void setSingleClickCheckout(boolean singleClickCheckout) {
        this.singleClickCheckout = singleClickCheckout;
    }
}
