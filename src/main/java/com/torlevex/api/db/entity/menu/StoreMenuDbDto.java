/*
 * Holds a store's menu as Gson maps it from JSON. country and version have no @Expose, and
 * langMenuId has no annotation at all, so a Gson set to skip fields without @Expose leaves these
 * three unfilled. langMenuId is the only field with a setter, and is set by the app itself.
 */
package com.torlevex.api.db.entity.menu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A store's menu as the menu service sends it: its keys (language, menu, menu template, country),
 * its version and its categories with their products.
 */
public class StoreMenuDbDto {
    public String langMenuId;

    @Expose
    @SerializedName("menuId")
    public int menuId;

    @Expose
    @SerializedName("language")
    public String language;

    @Expose
    @SerializedName("menuTempId")
    public int menuTempId;

    @SerializedName("country")
    public String country;

    @SerializedName("version")
    public String version;

    /**
     * May be null when the JSON has no categories key.
     */
    @Expose
    @SerializedName("categories")
    public List<CategoryDbDto> categories;

    public String getLangMenuId() {
        return langMenuId;
    }

    public void setLangMenuId(String langMenuId) {
        this.langMenuId = langMenuId;
    }

    public int getMenuId() {
        return menuId;
    }

    public String getLanguage() {
        return language;
    }

    public int getMenuTempId() {
        return menuTempId;
    }

    public String getCountry() {
        return country;
    }

    public String getVersion() {
        return version;
    }

    public List<CategoryDbDto> getCategories() {
        return categories;
    }
}
