package com.torlevex.api.model.orderpreptime;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * How many minutes a store needs to prepare an order.
 */
public class OrderPrepTime {

    @SerializedName("prepTime")
    @Expose
    public Integer prepTime;

    public Integer getPrepTime() {
        return prepTime;
    }
}
