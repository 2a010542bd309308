package com.torlevex.api.model.dpod;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Which menu configuration a store serves; a new id means the cached menu is stale.
 */
public class MenuConfigModel {

    @SerializedName("menuConfigId")
    @Expose
    public String menuConfigId;

    public String getMenuConfigId() {
        return menuConfigId;
    }
}
