package com.sydevan.me.data.model;

import app.shared.k74;
import app.shared.m74;

public class LocationValidator {
    @k74
    @m74("menuId")
    public int menuId;
    @m74("menuTempId")
    public int menuTempId;
    /**
     * menuTempId and homeVersion carry m74 only. menuId and store carry both m74 and k74.
     */
    @m74("home_version")
    public String homeVersion;
    @k74
    @m74("store")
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
