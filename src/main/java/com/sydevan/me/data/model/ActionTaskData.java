package com.sydevan.me.data.model;

/**
 * What a tap on a home widget asks the home screen to open: the action type with its ids (the
 * category first, then the product) or the video to play.
 */
public class ActionTaskData {

    public final String type;

    public final int categoryId;

    public final int productId;

    public final String videoUrl;

    public ActionTaskData(String type, int categoryId) {
        this(type, categoryId, -1);
    }

    public ActionTaskData(String type, int categoryId, int productId) {
        this.type = type;
        this.categoryId = categoryId;
        this.productId = productId;
        this.videoUrl = null;
    }

    public ActionTaskData(String type, String videoUrl) {
        this.type = type;
        this.categoryId = -1;
        this.productId = -1;
        this.videoUrl = videoUrl;
    }

    public String getType() {
        return type;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getProductId() {
        return productId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
