package com.sydevan.me.data.model;

import com.sydevan.me.data.db.entity.StoreMenuDbDto;

import app.shared.b35;

/**
 * Pairs the menu and home results so they travel as one value. The constructor stores both as
 * given, nulls included.
 */
public class MenuHomeAddressCombinedResults {
    public b35<StoreMenuDbDto> menuData;
    public b35<HomeUIDataModel> homeData;

    public MenuHomeAddressCombinedResults(b35<StoreMenuDbDto> menuData, b35<HomeUIDataModel> homeData) {
        this.menuData = menuData;
        this.homeData = homeData;
    }

    public b35<HomeUIDataModel> getHomeData() {
        return homeData;
    }

    public b35<StoreMenuDbDto> getMenuData() {
        return menuData;
    }

    public void setHomeData(b35<HomeUIDataModel> homeData) {
        this.homeData = homeData;
    }

    public void setMenuData(b35<StoreMenuDbDto> menuData) {
        this.menuData = menuData;
    }
}
