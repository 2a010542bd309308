package com.sydevan.me.data.model.suggestion;

import app.shared.k74;
import app.shared.m74;

public class Item {

    /**
     * Holds only the sku string, which stays null until it is set.
     */
    @m74("sku")
    @k74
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
