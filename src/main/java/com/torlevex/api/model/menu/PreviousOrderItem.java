package com.torlevex.api.model.menu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A product of a past order as the order list shows it: its name and quantity.
 */
public class PreviousOrderItem {

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("qty")
    public int qty;

    public String getName() {
        return name;
    }

    public int getQty() {
        return qty;
    }
}
