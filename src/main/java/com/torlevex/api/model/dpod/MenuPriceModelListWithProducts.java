/*
 * Holds two Result values together: the price list and the products result. Both are final and
 * fixed at construction.
 */
package com.torlevex.api.model.dpod;

import com.sydevan.me.data.model.Result;

/**
 * The prices of a price configuration fetched together with the product.
 */
public class MenuPriceModelListWithProducts {

    public final Result menuPriceModelListResult;

    public final Result productsResult;

    /**
     * Stores both references unchecked and uncopied, price list first. A null stays null.
     */
    public MenuPriceModelListWithProducts(Result menuPriceModelListResult, Result productsResult) {
        this.menuPriceModelListResult = menuPriceModelListResult;
        this.productsResult = productsResult;
    }

    public Result getMenuPriceModelListResult() {
        return menuPriceModelListResult;
    }

    public Result getProductsResult() {
        return productsResult;
    }
}
