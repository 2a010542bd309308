/*
 * Carries the city, area and store ids that Gson reads from the keys cityId, areaId and storeId.
 * The fields are primitive ints, so a missing key leaves 0, which cannot be told apart from an id
 * of 0.
 */
package com.sydevan.me.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NearestStore {

    @Expose
    @SerializedName("cityId")
    public int cityId;

    @Expose
    @SerializedName("areaId")
    public int areaId;

    @Expose
    @SerializedName("storeId")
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
