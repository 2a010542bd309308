package com.sydevan.me.data.model.suggestion;

import com.sydevan.me.data.db.entity.ProductDbDto;

import java.util.List;

import app.shared.CartRow;

/**
 * The cart row that offers add-on products (view type 4, the complete-the-meal row).
 */
public class AddOnsCartItem implements CartRow {

    public final List<ProductDbDto> addOns;

    public AddOnsCartItem(List<ProductDbDto> addOns) {
        this.addOns = addOns;
    }

    public List<ProductDbDto> getAddOns() {
        return addOns;
    }

    @Override
    public int getItemViewType() {
        return 4;
    }
}
