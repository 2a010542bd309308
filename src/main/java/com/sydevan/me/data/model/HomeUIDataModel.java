/*
 * Models a home-screen response that carries a list of HomeJsonData items along with a message, a
 * status code and a type. It also stores menu and locale values that are not read from that JSON.
 * Each field is public and wrapped by a plain getter and setter pair.
 */
package com.sydevan.me.data.model;

import com.sydevan.me.data.model.homeresponse.HomeJsonData;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Only message, data, statusCode and type carry the Expose/SerializedName annotations. menuTempId, country,
 * language, etag, lastModified and menuId have none and are set through their setters or directly.
 */
public class HomeUIDataModel
{

    @Expose
    @SerializedName("message")
    public String message;
    /**
     * Starts as null and stays null when the JSON has no "data" key, so callers of getData must
     * handle null as well as an empty list.
     */
    @Expose
    @SerializedName("data")
    public  List<HomeJsonData> data = null;
    /**
     * Defaults to 0 when the key is missing, which cannot be told apart from an explicit 0.
     */
    @Expose
    @SerializedName("statusCode")
    public int statusCode;
    @Expose
    @SerializedName("type")
    public String type;

    public int menuTempId;
    public String country,language;

    /**
     * etag and lastModified are plain strings that are not parsed here; they are stored and
     * returned unchanged.
     */
    public String etag;
    public String lastModified;
    public int menuId;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<HomeJsonData> getData() {
        return data;
    }

    public void setData(List<HomeJsonData> data) {
        this.data = data;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getMenuTempId() {
        return menuTempId;
    }

    public void setMenuTempId(int menuTempId) {
        this.menuTempId = menuTempId;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getEtag() {
        return etag;
    }

    public void setEtag(String etag) {
        this.etag = etag;
    }

    public String getLastModified() {
        return lastModified;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    public int getMenuId() {
        return menuId;
    }

    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }
}
