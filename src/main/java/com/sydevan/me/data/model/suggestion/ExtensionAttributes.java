package com.sydevan.me.data.model.suggestion;

import java.util.List;

import app.shared.k74;
import app.shared.m74;

public class ExtensionAttributes {

    /**
     * Both lists start as null rather than empty, and websiteIds holds boxed Integers, so its
     * elements may also be null.
     */
    @m74("website_ids")
    @k74
    public List<Integer> websiteIds = null;
    @m74("category_links")
    @k74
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
