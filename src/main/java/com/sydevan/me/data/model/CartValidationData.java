package com.sydevan.me.data.model;

import java.util.List;

import app.shared.JsonExposed;
import app.shared.JsonName;

/**
 * Result of cart validation. The JSON key "items" maps to productList and the key "amount" maps to
 * amounts.
 */
public class CartValidationData {

    @JsonExposed
    @JsonName("items")
    public List<ValidatedProduct> productList;

    @JsonExposed
    @JsonName("amount")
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
