package com.sydevan.me.data.model.suggestion;

import com.sydevan.me.data.db.entity.ProductDbDto;

import java.util.List;

/**
 * The cart row that offers add-on products.
 */
public class AddOnsCartItem {

    public final List<ProductDbDto> addOns;

    public AddOnsCartItem(List<ProductDbDto> addOns) {
        this.addOns = addOns;
    }

    public List<ProductDbDto> getAddOns() {
        return addOns;
    }
}
