/*
 * Wraps a single String read from the JSON key "sku"; it is the element type of
 * SuggestionModel.items.
 */
package com.sydevan.me.data.model.suggestion;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Item {

    @SerializedName("sku")
    @Expose
    public String sku;

    /**
     * No args constructor for use in serialization
     */
    public Item() {
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

}
