package com.torlevex.api.model.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A menu tag with its place in the tag bar.
 */
public class TagDto {

    @SerializedName("position")
    @Expose
    public int position;

    public int getPosition() {
        return position;
    }
}
