package com.sydevan.me.data.model.suggestion;

import app.shared.k74;
import app.shared.m74;

public class CategoryLink {

    /**
     * Position is an Integer and may be null; unboxing it to int without a check throws a
     * NullPointerException.
     */
    @m74("position")
    @k74
    public Integer position;
    @m74("category_id")
    @k74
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
