/*
 * Maps one element of a "category_links" array to a boxed Integer "position" and a String
 * "category_id". ExtensionAttributes reaches it through categoryLinks.
 */
package com.sydevan.me.data.model.suggestion;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CategoryLink {

    @SerializedName("position")
    @Expose
    public Integer position;
    @SerializedName("category_id")
    @Expose
    public String categoryId;

    /**
     * No args constructor for use in serialization
     */
    public CategoryLink() {
    }


    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

}
