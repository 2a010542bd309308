/*
 * A Gson-mapped payload that holds validated products from the "items" key and amount lines from
 * the "amount" key, with plain getters and setters.
 */
package com.sydevan.me.data.model;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CartValidationData {

    @Expose
    @SerializedName("items")
    public List<ValidatedProduct> productList;

    @Expose
    @SerializedName("amount")
    public List<Amount> amounts;

    public List<Amount> getAmounts() {
        return amounts;
    }

    public void setAmounts(List<Amount> amounts) {
        this.amounts = amounts;
    }

    public List<ValidatedProduct> getProductList() {
        return productList;
    }

    public void setProductList(List<ValidatedProduct> productList) {
        this.productList = productList;
    }
}
