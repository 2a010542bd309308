/*
 * Gson fills the category list and the tag list from the "categoryModels" and "tags" keys. Either
 * field is null when its key is absent from the JSON.
 */
package com.torlevex.api.model.menu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torlevex.api.model.search.TagDto;
import java.util.List;

/**
 * The menu's categories with its tags.
 */
public class CategoryAndTagModel {

    @SerializedName("categoryModels")
    @Expose
    public List<CategoryModel> categoryModels;

    @SerializedName("tags")
    @Expose
    public List<TagDto> tags;

    public List<CategoryModel> getCategoryModels() {
        return categoryModels;
    }

    /**
     * Replaces the list reference, so the getter afterwards returns the caller's own list object.
     */
    public void setCategoryModels(List<CategoryModel> categoryModels) {
        this.categoryModels = categoryModels;
    }

    public List<TagDto> getTags() {
        return tags;
    }
}
