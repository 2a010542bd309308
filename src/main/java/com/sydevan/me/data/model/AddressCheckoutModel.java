/*
 * Pairs a checkout flag with an integer screen type, both serialized by Gson under their own field
 * names.
 */
package com.sydevan.me.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddressCheckoutModel {

    @Expose
    @SerializedName("isForCheckout")
    public boolean isForCheckout;

    @Expose
    @SerializedName("locationScreenType")
    public int locationScreenType;

    public AddressCheckoutModel(boolean isForCheckout, int locationScreenType) {
        this.locationScreenType = locationScreenType;
        this.isForCheckout = isForCheckout;
    }

    public boolean isForCheckout() {
        return isForCheckout;
    }

    public void setForCheckout(boolean forCheckout) {
        isForCheckout = forCheckout;
    }

    public int getLocationScreenType() {
        return locationScreenType;
    }

    /**
     * Despite its name this writes locationScreenType and is the only setter for that field.
     */
    public void setDeliveryType(int locationScreenType) {
        this.locationScreenType = locationScreenType;
    }
}
