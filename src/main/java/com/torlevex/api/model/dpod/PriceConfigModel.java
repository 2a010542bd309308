package com.torlevex.api.model.dpod;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Which price configuration a store serves; a new one means prices are to be fetched again.
 */
public class PriceConfigModel {

    @SerializedName("priceConfig")
    @Expose
    public String priceConfig;

    public String getPriceConfig() {
        return priceConfig;
    }
}
