/*
 * Describes one store menu as parsed by Gson: ids, language, currency, caching values (etag,
 * lastModified, updatedAt) and its categories, plus langMenuId, tempCategories and isFromConfig,
 * which carry no JSON annotations. Categories are read through getCategories, which hands out a
 * sorted copy built on first use and kept until setCategories replaces the list.
 */
package com.sydevan.me.data.db.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StoreMenuDbDto {
    public String langMenuId;

    @Expose
    @SerializedName("id")
    public int storeId;

    @Expose
    @SerializedName("menuId")
    public int menuId;

    @Expose
    @SerializedName("sdmId")
    public int sdmId;

    @Expose
    @SerializedName("language")
    public String language;

    @Expose
    @SerializedName("conceptId")
    public int conceptId;

    @Expose
    @SerializedName("menuTempId")
    public int menuTempId;

    @Expose
    @SerializedName("promoId")
    public int promoId;

    @Expose
    @SerializedName("updatedAt")
    public long updatedAt;

    @Expose
    @SerializedName("sku")
    public int sku;

    @Expose
    @SerializedName("currency")
    public String currency;

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getEtag() {
        return etag;
    }

    public void setEtag(String etag) {
        this.etag = etag;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    @Expose
    @SerializedName("lastModified")
    public String lastModified;

    public String getLastModified() {
        return lastModified;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    @Expose
    @SerializedName("etag")
    public String etag;

    @SerializedName("country")
    public String country;

    @SerializedName("version")
    public String version;

    @Expose
    @SerializedName("categories")
    public List<CategoryDbDto> categories = null;
    /**
     * Sorted copy of categories, where null means not built yet; assigning the public categories
     * field directly leaves a stale copy here, and only setCategories clears it.
     */
    public List<CategoryDbDto> tempCategories;
    public boolean isFromConfig;

    /**
     * Returns null, not an empty list, when categories is null or empty, e.g. a menu with
     * categories [] yields null on every call. Otherwise the first call copies the list and sorts
     * the copy by CategoryDbDto's natural order, leaving categories itself unsorted; later calls
     * return that same copy, so changes a caller makes to it persist.
     */
    public List<CategoryDbDto> getCategories() {
        // Sorted copy is built lazily and cached until setCategories is called
        if(tempCategories == null && categories != null && categories.size() > 0) {
            tempCategories = new ArrayList<> (categories);
            Collections.sort(tempCategories);
        }
        return tempCategories;
    }

    /**
     * Clears tempCategories so the next getCategories call copies and sorts the new list.
     */
    public void setCategories(List<CategoryDbDto> categories) {
        this.categories = categories;
        tempCategories = null;
    }

    public int getConceptId() {
        return conceptId;
    }

    public void setConceptId(int conceptId) {
        this.conceptId = conceptId;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public boolean getIsFromConfig() {
        return isFromConfig;
    }

    public void setIsFromConfig(boolean fromConfig) {
        isFromConfig = fromConfig;
    }

    public String getLangMenuId() {
        return langMenuId;
    }

    public void setLangMenuId(String langMenuId) {
        this.langMenuId = langMenuId;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public int getMenuId() {
        return menuId;
    }

    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

    public int getMenuTempId() {
        return menuTempId;
    }

    public void setMenuTempId(int menuTempId) {
        this.menuTempId = menuTempId;
    }

    public int getPromoId() {
        return promoId;
    }

    public void setPromoId(int promoId) {
        this.promoId = promoId;
    }

    public int getSdmId() {
        return sdmId;
    }

    public void setSdmId(int sdmId) {
        this.sdmId = sdmId;
    }

    public int getSku() {
        return sku;
    }

    public void setSku(int sku) {
        this.sku = sku;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }


}
