/*
 * Holds a Gson-mapped result made of two menu ids, a home version string and a nested Store. It
 * also has menuChangeType, a locally set int that starts at -1. It is a plain holder with no
 * parceling, and callers use its fields directly or through the getters and setters.
 */
package com.sydevan.me.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LocationValidator {
    @Expose
    @SerializedName("menuId")
    public int menuId;
    @SerializedName("menuTempId")
    public int menuTempId;
    /**
     * menuTempId and homeVersion carry SerializedName only. menuId and store carry both SerializedName and Expose.
     */
    @SerializedName("home_version")
    public String homeVersion;
    @Expose
    @SerializedName("store")
    public Store store;
    // set locally to identify which change it is
    public int menuChangeType=-1;

    public String getHomeVersion() {
        return homeVersion;
    }

    public int getMenuChangeType() {
        return menuChangeType;
    }

    public int getMenuId() {
        return menuId;
    }

    public int getMenuTempId() {
        return menuTempId;
    }

    public Store getStore() {
        return store;
    }

    public void setHomeVersion(String homeVersion) {
        this.homeVersion = homeVersion;
    }

    public void setMenuChangeType(int menuChangeType) {
        this.menuChangeType = menuChangeType;
    }

    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

    public void setMenuTempId(int menuTempId) {
        this.menuTempId = menuTempId;
    }

    public void setStore(Store store) {
        this.store = store;
    }
}
