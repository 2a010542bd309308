package com.sydevan.me.data.model;

import app.shared.k74;
import app.shared.m74;

/**
 * All three ids are primitive ints, so a missing key reads as 0. That cannot be told apart from a
 * real id of 0.
 */
public class NearestStore {

    @k74
    @m74("cityId")
    public int cityId;

    @k74
    @m74("areaId")
    public int areaId;

    @k74
    @m74("storeId")
    public int storeId;

    public int getAreaId() {
        return areaId;
    }

    public int getCityId() {
        return cityId;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }
}
