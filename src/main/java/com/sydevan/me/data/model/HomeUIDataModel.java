package com.sydevan.me.data.model;

import com.sydevan.me.data.model.homeresponse.HomeJsonData;

import java.util.List;

import app.shared.k74;
import app.shared.m74;

/**
 * Only message, data, statusCode and type carry the k74/m74 annotations. menuTempId, country,
 * language, etag, lastModified and menuId have none and are set through their setters or directly.
 */
public class HomeUIDataModel
{

    @k74
    @m74("message")
    public String message;
    @k74
    @m74("data")
    public  List<HomeJsonData> data = null;
    @k74
    @m74("statusCode")
    public int statusCode;
    @k74
    @m74("type")
    public String type;

    public int menuTempId;
    public String country,language;

    /**
     * etag and lastModified are kept as plain strings and are never parsed in this class.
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
