/*
 * Groups two lists read from one JSON object: "website_ids" as Integers and "category_links" as
 * CategoryLink objects. Each setter replaces its list wholesale, and each getter returns the
 * stored list itself.
 */
package com.sydevan.me.data.model.suggestion;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExtensionAttributes {

    @SerializedName("website_ids")
    @Expose
    public List<Integer> websiteIds = null;
    @SerializedName("category_links")
    @Expose
    public List<CategoryLink> categoryLinks = null;

    /**
     * No args constructor for use in serialization
     */
    public ExtensionAttributes() {
    }


    public List<Integer> getWebsiteIds() {
        return websiteIds;
    }

    public void setWebsiteIds(List<Integer> websiteIds) {
        this.websiteIds = websiteIds;
    }

    public List<CategoryLink> getCategoryLinks() {
        return categoryLinks;
    }

    public void setCategoryLinks(List<CategoryLink> categoryLinks) {
        this.categoryLinks = categoryLinks;
    }

}
