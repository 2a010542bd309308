package com.sydevan.me.data.model;

/**
 * Adapter payload: only the image with this URL is to be drawn again.
 */
public class ImageReload {

    public final String imageUrl;

    public ImageReload(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
