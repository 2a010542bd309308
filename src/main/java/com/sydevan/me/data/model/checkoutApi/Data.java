/*
 * Top-level payload that Gson binds with two parts: "orderPlaced" as an OrderPlaced and
 * "validateCart" as a CartValidationResModel. A part absent from the JSON stays null, so callers
 * check the part they read.
 */
package com.sydevan.me.data.model.checkoutApi;

import com.sydevan.me.data.cartModel.CartValidationResModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {
    @Expose
    @SerializedName("orderPlaced")
    public OrderPlaced orderPlaced;

    @Expose
    @SerializedName("validateCart")
    public CartValidationResModel cartValidate;

    public CartValidationResModel getCartValidate() {
        return cartValidate;
    }

    public OrderPlaced getOrderPlaced() {
        return orderPlaced;
    }

    public void setCartValidate(CartValidationResModel cartValidate) {
        this.cartValidate = cartValidate;
    }

    public void setOrderPlaced(OrderPlaced orderPlaced) {
        this.orderPlaced = orderPlaced;
    }
}
