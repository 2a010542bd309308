/*
 * Pairs two Retrofit responses, one for store menu data and one for home UI data, so both travel
 * as one value; each keeps its own HTTP code and error body next to its parsed body.
 */
package com.sydevan.me.data.model;

import com.sydevan.me.data.db.entity.StoreMenuDbDto;

import retrofit2.Response;

public class MenuHomeAddressCombinedResults {
    public Response<StoreMenuDbDto> menuData;
    public Response<HomeUIDataModel> homeData;

    public MenuHomeAddressCombinedResults(Response<StoreMenuDbDto> menuData, Response<HomeUIDataModel> homeData) {
        this.menuData = menuData;
        this.homeData = homeData;
    }

    public Response<HomeUIDataModel> getHomeData() {
        return homeData;
    }

    public Response<StoreMenuDbDto> getMenuData() {
        return menuData;
    }

    public void setHomeData(Response<HomeUIDataModel> homeData) {
        this.homeData = homeData;
    }

    public void setMenuData(Response<StoreMenuDbDto> menuData) {
        this.menuData = menuData;
    }
}
