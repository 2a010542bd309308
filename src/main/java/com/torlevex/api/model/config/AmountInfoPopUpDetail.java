package com.torlevex.api.model.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sydevan.me.data.model.Message;

/**
 * Title and description of the popup that explains an amount line.
 */
public class AmountInfoPopUpDetail {

    @SerializedName("title")
    @Expose
    public Message title;

    @SerializedName("description")
    @Expose
    public Message description;

    public Message getTitle() {
        return title;
    }

    public Message getDescription() {
        return description;
    }
}
