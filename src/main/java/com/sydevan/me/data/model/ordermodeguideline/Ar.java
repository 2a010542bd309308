package com.sydevan.me.data.model.ordermodeguideline;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The Arabic guideline of an order mode: a message and an image path.
 */
public class Ar {

    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("image")
    @Expose
    public String image;

    public String getMessage() {
        return message;
    }

    public String getImage() {
        return image;
    }
}
