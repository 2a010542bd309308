/*
 * Holds two Result values side by side: the price list and the category. The constructor sets both
 * once into final fields, and afterwards they are only read.
 */
package com.torlevex.api.model.dpod;

import com.sydevan.me.data.model.Result;

/**
 * The prices of a price configuration fetched together with the category.
 */
public class MenuPriceModelListWithCategory {

    public final Result menuPriceModelListResult;

    public final Result categoryModelResult;

    /**
     * Stores both references as given, prices first. A null argument is kept as null, and neither
     * value is checked or copied.
     */
    public MenuPriceModelListWithCategory(Result menuPriceModelListResult, Result categoryModelResult) {
        this.menuPriceModelListResult = menuPriceModelListResult;
        this.categoryModelResult = categoryModelResult;
    }

    public Result getMenuPriceModelListResult() {
        return menuPriceModelListResult;
    }

    public Result getCategoryModelResult() {
        return categoryModelResult;
    }
}
