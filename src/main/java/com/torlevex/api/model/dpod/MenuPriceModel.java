package com.torlevex.api.model.dpod;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One price of a price configuration, as the price service lists them: the menu key of the item it
 * prices, its price and its special (offer) price, 0 when there is none.
 */
public class MenuPriceModel {

    @SerializedName("itemKey")
    @Expose
    public String itemKey;

    @SerializedName("price")
    @Expose
    public float price;

    @SerializedName("specialPrice")
    @Expose
    public float specialPrice;

    public String getItemKey() {
        return itemKey;
    }

    public float getPrice() {
        return price;
    }

    public float getSpecialPrice() {
        return specialPrice;
    }
}
