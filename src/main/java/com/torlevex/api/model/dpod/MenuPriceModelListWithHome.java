/*
 * Holds two Result values together: the price list and the home response. Both are final, set once
 * by the constructor and then only read through the getters or the public fields.
 */
package com.torlevex.api.model.dpod;

import com.sydevan.me.data.model.Result;

/**
 * The prices of a price configuration fetched together with the home.
 */
public class MenuPriceModelListWithHome {

    public final Result menuPriceModelListResult;

    public final Result homeResponseResult;

    /**
     * Keeps the references exactly as passed, null included, with the price list first and the
     * home response second.
     */
    public MenuPriceModelListWithHome(Result menuPriceModelListResult, Result homeResponseResult) {
        this.menuPriceModelListResult = menuPriceModelListResult;
        this.homeResponseResult = homeResponseResult;
    }

    public Result getMenuPriceModelListResult() {
        return menuPriceModelListResult;
    }

    public Result getHomeResponseResult() {
        return homeResponseResult;
    }
}
