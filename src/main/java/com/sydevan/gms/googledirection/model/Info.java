package com.sydevan.gms.googledirection.model;

import com.google.gson.annotations.SerializedName;

/**
 * A measured value (metres, seconds) and its text as shown to the user.
 */
public class Info {
    @SerializedName("value")
    private Long value;
    @SerializedName("text")
    private String text;

    public Long getValue() {
        return value;
    }

    public String getText() {
        return text;
    }
}
